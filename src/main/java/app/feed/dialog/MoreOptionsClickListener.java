/*
 * A Material Dialogs single-button callback whose constructor takes a view holder's more-options
 * listener; the dialog calls onClick with the pressed action.
 */
package app.feed.dialog;

import co.evterix.feed.ui.vh.LikeAndCommentVH;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MoreOptionsClickListener implements MaterialDialog.SingleButtonCallback {

    public MoreOptionsClickListener(LikeAndCommentVH.MoreOnClickListener listener) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

    }
}
