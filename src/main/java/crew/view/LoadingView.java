/*
 * Lets a screen show toasts and show or hide a loading indicator.
 */
package crew.view;

public interface LoadingView {
    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
