/*
 * View contract for a binding flow: a token on success, otherwise a message to show.
 */
package app.user.view;

public interface BindResultView {
    void onBind(String token);
    void showMessage(String message);
}
