package com.norrono.bbcp;

/**
 * Progress and result of a firmware upload.
 */
public interface DfuManagerCallbacks {
    void onProgressUpdate(int progress);

    void onUploaded(int statusCode);
}
