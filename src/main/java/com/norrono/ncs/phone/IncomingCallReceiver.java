/*
 * Receives broadcasts and, on the first one, registers a process-wide PhoneStateListener with
 * TelephonyManager. After that, each call-state change goes to the IncomingCallExtension held by
 * MessageManager.
 */
package com.norrono.ncs.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class IncomingCallReceiver extends BroadcastReceiver {
	
	private static PhoneStateListener listener;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A single listener is registered on the first broadcast and kept afterwards, so
		// one state change publishes once.
		if (listener == null) {
		listener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				// This is null until IncomingCallExtension has initialized, and events are dropped
				// in that case.
				IncomingCallExtension incomingCallExtension = MessageManager.getInstance().getExtension();
				if (incomingCallExtension != null) {
					if (TelephonyManager.CALL_STATE_RINGING == state) {
						incomingCallExtension.addNotification(incomingNumber, true);
					}
					else {
						incomingCallExtension.addNotification(incomingNumber, false);
					}
				}
			}
		};
		manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
		Bundle localBundle = intent.getExtras();
	    String phoneNumber = localBundle.getString("incoming_number");
	}
}
