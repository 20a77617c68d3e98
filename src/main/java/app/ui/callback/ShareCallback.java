package app.ui.callback;

/**
 * Reports the result of sharing to a conversation: shared, or failed with its code and message.
 */
public interface ShareCallback {
    void onShared(String targetId);

    void onSharedDetail(String targetId, int errorCode, String msg);
}
