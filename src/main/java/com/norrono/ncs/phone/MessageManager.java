/*
 * Lazily created singleton that holds one IncomingCallExtension for the receiver; getExtension
 * returns null until setExtension runs.
 */
package com.norrono.ncs.phone;

public class MessageManager {
	public static final String TAG = "MessageManager";

	public static MessageManager sInstance;
	public IncomingCallExtension mExtension;

	public static MessageManager getInstance() {
		if (sInstance == null) {
			sInstance = new MessageManager();
		}
		return sInstance;
	}

	public IncomingCallExtension getExtension() {
		return mExtension;
	}

	public void setExtension(IncomingCallExtension extension) {
		mExtension = extension;
	}

}
