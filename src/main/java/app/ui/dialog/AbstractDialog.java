package app.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.dialog2.FullScreenDialog;

/**
 * Base of the dialogs that a DialogBuilder builds through a module's provider.
 */
public abstract class AbstractDialog extends FullScreenDialog {

    public AbstractDialog(@NonNull Context context) {
        super(context);
    }
}
