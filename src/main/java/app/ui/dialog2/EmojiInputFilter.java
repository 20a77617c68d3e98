package app.ui.dialog2;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 禁用表情输入
 */
public class EmojiInputFilter implements InputFilter {
    public Activity activity;

    public Pattern invalidCharPattern = Pattern.compile("[^\\u0000-\\uFFFF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    public String toastMessage;

    public EmojiInputFilter(Activity activity, String toastMessage) {
        this.activity = activity;
        this.toastMessage = toastMessage;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        Matcher m = invalidCharPattern.matcher(charSequence);
        if (m.find()) {
            if (!TextUtils.isEmpty(toastMessage)) {
                Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            }
            return "";
        }
        return null;
    }
}
