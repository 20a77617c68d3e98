/*
 * Calls a record page implements so callers can drive loading state, top-bar buttons, title and
 * messages.
 */
package app.core.record.ui;

public interface RecordPageView {
    void hideLoading();

    void onTopBarRightClick();

    void setBackEnabled(boolean enabled);

    void setShareEnabled(boolean enabled);

    void setTitle2(CharSequence title);

    void setTopBarRightVisible(boolean visible);

    void showLoading();

    void showMessage(String message);
}
