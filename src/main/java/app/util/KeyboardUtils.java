/*
 * Shows and hides the soft keyboard through the system InputMethodManager, working either from an
 * EditText or from an Activity's focused view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘使用工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘
     *
     * @param editText 输入框
     */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param editText 输入框
     */
    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is requested first so the input method already has this field as its target when
        // showSoftInput runs.
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
    /**
     * 隐藏键盘
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        // Any exception, such as from a null activity or a missing service, is caught and printed
        // instead of being thrown.
        try {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With nothing focused there is no window token to hide from, so the method returns
            // quietly.
            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
