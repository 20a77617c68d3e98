package app.ui.callback;

/**
 * Reports the progress of a conversation request (its id, type and state) or its failure.
 */
public interface ErrorCallback {
    void onProgress(String targetId, int type, boolean status);

    void onError(int errorCode, String msg);
}
