/*
 * A pass-through activity for a request that needs an activity result. The static handler is set
 * with start before the activity is launched. onCreate gives the activity to that handler to start
 * its request, and onActivityResult forwards the reply and clears the handler before finishing.
 */
package com.zalvelio.sportwatch.ble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvelio.sportwatch.ble.enable.ActivityResultHandler;

/**
 * Invisible helper activity: starts the handler's request and hands the result back to it.
 */
public class AsistActivity extends Activity {

	public static ActivityResultHandler handler;

	public static void start(ActivityResultHandler resultHandler) {
		// This only stores the handler; launching the activity is up to the caller.
		handler = resultHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no handler there is nothing to start, so the activity closes at once.
		if (handler == null) {
			finish();
			return;
		}
		handler.startEnableRequest(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (handler != null) {
			handler.onActivityResult(requestCode, resultCode, data);
			// Cleared so a later launch cannot reuse a handler that already received its result.
			handler = null;
		}
		finish();
	}
}
