/*
 * Callback for a share dialog action, given the non-null dialog and the non-null action chosen.
 */
package app.share2;

import androidx.annotation.NonNull;

import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.share.ShareDialogAction;

/**
 * App分享点击回调
 */
public interface ShareActionListener {
    void onShareAction(@NonNull ShareDialogV2 dialog, @NonNull ShareDialogAction action);
}
