package lib.core.app.ui;

/**
 * A screen that can show a short message by string resource (the running controller's pause hint).
 */
public interface ToastHost {
    void showToast(int stringId);
}
