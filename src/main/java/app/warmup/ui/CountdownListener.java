/*
 * Receives countdown ticks, completion, and download or network-loss failures.
 */
package app.warmup.ui;

public interface CountdownListener {
    void onTick(double elapsedTime, long minute, long second);

    void onFinish();

    void onDownloadFailed();

    void onNetworkLost();
}
