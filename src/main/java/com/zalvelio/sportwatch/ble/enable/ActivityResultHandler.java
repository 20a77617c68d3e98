package com.zalvelio.sportwatch.ble.enable;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a request from a helper activity and takes back its result.
 */
public interface ActivityResultHandler {
	void startEnableRequest(Activity activity);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	int getRequestCode();
}
