package com.norrono.ncs.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class IncomingCallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each broadcast registers a fresh listener and none is ever removed, so listeners
		// accumulate and one state change can publish several times.
		manager.listen(new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				IncomingCallExtension incomingCallExtension = MessageManager.getInstance().getExtension();
				// Calls are dropped until an extension has been registered.
				if (incomingCallExtension != null) {
					if (TelephonyManager.CALL_STATE_RINGING == state) {
						incomingCallExtension.addNotification(incomingNumber, true);
					}
					else {
						incomingCallExtension.addNotification(incomingNumber, false);
					}
				}
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
		
		Bundle localBundle = intent.getExtras();
	    String phoneNumber = localBundle.getString("incoming_number");
	}
}
