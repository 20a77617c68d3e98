package app.base.core.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import co.evterix.app.base.R;

/**
 * Base of the app's own dialogs: a borderless full-width window; subclasses set their content.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    public Dialog getDialog() {
        return this;
    }
}
