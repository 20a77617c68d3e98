/*
 * Asks the user to turn Bluetooth on and reports the outcome to one EnableCallback. requestEnable
 * records the callback and launches AsistActivity. startEnableRequest opens the system enable
 * dialog under REQUEST_CODE, and onActivityResult answers with the adapter's state.
 */
package com.zalvelio.sportwatch.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.zalvelio.sportwatch.ble.enable.ActivityResultHandler;
import com.zalvelio.sportwatch.ble.enable.EnableCallback;

public class BluetoothEnabler implements ActivityResultHandler {
	
	public static final int REQUEST_CODE = 999;
	
	public EnableCallback callback;
	
	public boolean requesting = false;
	
	public void requestEnable(EnableCallback callback) {
		this.callback = callback;
		// A second call while a request is open only replaces the callback, so the latest caller
		// gets the result and no second activity starts.
		if (requesting) {
			return;
		}
		requesting = true;
		AsistActivity.start(BleManager2.getInstance().getEnabler());
		Intent intent = new Intent(BleManager2.getApplication(), AsistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BleManager2.getApplication().startActivity(intent);		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE == requestCode) {
			requesting = false;
			// The result code is ignored, and the adapter's actual state decides the reported
			// value.
			if (BleManager2.getInstance().isBluetoothEnabled()) {
				callback.onResult(true);
			} else {
				callback.onResult(false);
			}
		}
	}
	

	@Override
	public void startEnableRequest(Activity activity) {
				Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		        activity.startActivityForResult(enabler, REQUEST_CODE);//请求打开蓝牙，回调函数onActivityResult		
	}

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
	
}
