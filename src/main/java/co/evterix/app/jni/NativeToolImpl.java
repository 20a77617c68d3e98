/*
 * Holds one lazily created shared instance whose two native methods check a Context and compute a
 * signature string from a buffer and key.
 */
package co.evterix.app.jni;

import android.content.Context;

import app.sport.data.RunMarker;

public class NativeToolImpl implements RunMarker {
	public static NativeToolImpl instance;
	
	public static NativeToolImpl getInstance() {
		if (instance == null) {
			instance = new NativeToolImpl();
		}
		return instance;
	}
	
	public native int verification(Context context);
	
	public native String getSignatureV2(byte[] buffer, byte[] encodingKey);
}
