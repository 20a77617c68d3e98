package app.training.listener;

/**
 * Progress of the plan's video downloads.
 */
public interface TrainProgressListener {
    void onProgress(int percent);

    void onFinish();

    void onVideosDownloaded();

    void onVideosNotDownloaded();

    void onDownloadFailed();
}
