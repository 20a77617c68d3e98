package app.ui.listener;

/**
 * Callback that delivers a single string result.
 */
public interface TextCallback {

    void onStringResult(String result);

}
