/*
 * Rejects a whole text edit when any inserted character is a UTF-16 surrogate or in the Unicode
 * other-symbol category, optionally showing a toast; otherwise the edit is kept as typed.
 */
package app.ui.dialog2;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

public class ControlCharInputFilter implements InputFilter {

    public Context context;
    public String toastMessage;

    public ControlCharInputFilter(Context context, String toastMessage) {
        this.context = context;
        this.toastMessage = toastMessage;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int j = start; j < end; j++) {
            char currChar = source.charAt(j);

            int type = Character.getType(currChar);
            boolean controlChar = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
            if (controlChar) {
                if (!TextUtils.isEmpty(toastMessage)) {
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                }

                // Returning an empty string drops the entire inserted range, not just this
                // character; a null or empty toastMessage makes the rejection silent.
                return "";
            }
        }

        return source;
    }
}
