/*
 * Edit field for an ID number that can show a masked form while keeping the typed value
 * separately. Every text change is copied into realId through setRealId, except text that contains
 * '*', so masking the display leaves realId intact. Clicking a masked field clears both the text
 * and realId, turns masking off, then focuses the field and opens the soft keyboard.
 */
package co.evterix.middleware.widget.onekey;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IdEditTextView extends AppCompatEditText implements View.OnClickListener, TextWatcher {

    public InputMethodManager inputMethodManager;
    /**
     * The latest unmasked text. It starts empty and is what getRealId returns.
     */
    public String realId = "";


    /**
     * Masking replaces each digit that has a digit before it and a digit, X or x after it. The
     * first and last characters always stay visible. Example: realId "123456" shows as "1****6",
     * and "12345X" as "1****X". Passing false only clears the flag and leaves the text as it is.
     */
    public void setMasked(boolean masked) {
        this.masked = masked;
        if (masked) {
            setText(realId.replaceAll("(?<=[\\d]{1})\\d(?=[\\dXx]{1})", "*"));
        }
    }

    /**
     * True while the masked form is shown; cleared by the first click.
     */
    public boolean masked;


    public IdEditTextView(Context context) {
        this(context, null);
    }

    public IdEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view listens to its own clicks and text changes, so realId follows typing from
        // construction on.
        this.setOnClickListener(this);
        this.addTextChangedListener(this);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (masked) {
            // Clearing the text runs afterTextChanged with an empty string, which resets realId.
            setText("");
            masked = false;
            setRealId("");
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        inputMethodManager.showSoftInput(this, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        setRealId(editable.toString());
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        // realId must not be null, because contains is called on it directly.
        if (realId.contains("*")) {// 忽略*
            return;
        }
        this.realId = realId;
    }
}
