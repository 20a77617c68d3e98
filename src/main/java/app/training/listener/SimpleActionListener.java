package app.training.listener;

/**
 * A confirm-or-cancel answer.
 */
public interface SimpleActionListener {
    void onConfirm();

    void onCancel();
}
