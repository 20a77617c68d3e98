/*
 * Callbacks for received data with an action code, lengths sent, and progress.
 */
package com.norrono.bbcp;

public interface BbcpManagerCallbacks {
    public void onDataReceived(int actionCode, byte[] header, byte[] data);
    public void onDataSend(int length);
    public void onProgressUpdate(int progress);
}
