/*
 * Declares the two calls a view uses to show and hide loading.
 */
package app.onekey.view;

public interface OneKeyView {

    void showLoading();

    void hideLoading();
}
