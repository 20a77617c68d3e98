package com.norrono.nordic.dfu;

/**
 * Thrown when the device is (or gets) disconnected during an operation; carries the connection
 * state at that moment.
 */
public class DeviceDisconnectedException extends Exception {

	public static final long serialVersionUID = -7218495426341282671L;

	public final int mConnectionState;

	public DeviceDisconnectedException(String message, int connectionState) {
		super(message);
		mConnectionState = connectionState;
	}

	public int getConnectionState() {
		return mConnectionState;
	}
}
