package lib.common.core.dialog.listener;

import androidx.annotation.NonNull;

import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.share.ShareDialogAction;

/**
 * Told of an action the share dialog does not handle itself (reporting the shared content).
 */
public interface DialogActionListener {
    void onAction(@NonNull ShareDialogV2 dialog, @NonNull ShareDialogAction action);
}
