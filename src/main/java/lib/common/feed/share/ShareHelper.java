/*
 * Holds a context and a share-dialog builder. Each call to show or share builds a new dialog from
 * that same builder and displays it, and share simply calls show.
 */
package lib.common.feed.share;

import android.content.Context;

import co.evterix.app.widget.ShareDialogV2;

/**
 * Opens the share dialog for a filled-in share builder.
 */
public class ShareHelper {
    private final Context context;
    private final ShareDialogV2.Builder2 builder;

    public ShareHelper(Context context, ShareDialogV2.Builder2 builder) {
        this.context = context;
        this.builder = builder;
    }

    public void show() {
        builder.build(context).show();
    }

    public void share() {
        show();
    }
}
