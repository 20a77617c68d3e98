/*
 * Bottom-anchored dialog for sharing a weekly report URL. It sets the layout, binds its own views,
 * then binds a ShareActionHolder against the same dialog and gives it a loading dialog. Finally it
 * passes the holder share params built from the URL, with the other fields empty and a fixed
 * title.
 */
package app.report.share;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.share.ShareActionHolder;
import co.evterix.other.R;

import app.loading.BaseLoading;
import app.share.ShareContent;
import app.ui.dialog2.TouchCancelDialog;

public class WeeklyReportShareDialog extends TouchCancelDialog {
    public ShareActionHolder shareHolder;

    public WeeklyReportShareDialog(@NonNull Context context, String url) {
        super(context);
        // The content view must be set before either ButterKnife.bind, which looks up views in the
        // dialog.
        setContentView(R.layout.dialog_weekly_report_share_bottom);
        setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        shareHolder = new ShareActionHolder(context);
        shareHolder.setLoadingDialog(new BaseLoading(context));

        ButterKnife.bind(shareHolder, this);
        // Only the URL is filled in; the other three fields are empty strings.
        ShareContent shareContent = new ShareContent("", "", url, "");
        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        builder.withShareParams(shareContent);
        builder.setTitle("示例周报卡片");
        shareHolder.setShareInfo(builder);
    }
}
