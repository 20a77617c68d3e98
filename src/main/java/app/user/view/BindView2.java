package app.user.view;

/**
 * Binding result: a token on success, or a message to show.
 */
public interface BindView2 {
    void onBind(String token);
    void showMessage(String message);
}
