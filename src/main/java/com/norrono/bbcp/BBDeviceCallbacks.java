/*
 * Declares what a BBDevice owner implements to hear back: most methods carry an integer status
 * code, while reads also deliver raw bytes with parsed key/value parameters, and log-list reads
 * deliver an array of file entries.
 */
package com.norrono.bbcp;

import java.util.AbstractMap;

/**
 * Results of BBDevice operations, all called on the main thread.
 */
public interface BBDeviceCallbacks {
    void onBonded(int statusCode);

    void onConnectCompleted(int statusCode);

    void onDataRead(int action, int statusCode, byte[] data, AbstractMap<String, String> params);

    void onDataWrite(int action, int statusCode);

    void onDisconnectCompleted(int statusCode);

    void onLiveDataChanged(byte[] data);

    void onLiveDataEnabled(int statusCode, boolean enabled);

    void onLogFileListRead(int statusCode, DeviceLogFileInfo[] fileInfos);

    void onProgressUpdate(int progress);

    void onSoftwareUpdated(int statusCode);

    void onStateChanged(int state);
}
