/*
 * Builds and shows an iOS-style list of report reasons; choosing one opens a confirmation dialog
 * whose positive button submits the report through a new ReportViewModel.
 */
package app.report.dialog;

import android.content.Context;
import android.view.Gravity;

import app.loading.BaseLoading;
import app.util.ResourceUtils;
import co.evterix.base.widget.dialog.BasicIOSListDialog;
import co.evterix.user.R;
import co.evterix.user.viewmodel.ReportViewModel;

import com.afollestad.materialdialogs.MaterialDialog;

public class ReportDialogs {
    public static BasicIOSListDialog createReportDialog(Context context, int targetType, int targetId, String subjectType, boolean needTip) {

        BasicIOSListDialog.Builder builder = new BasicIOSListDialog.Builder(context);

        builder.setTitle("请选择举报原因");
        // The list's confirm button carries the cancel label.
        builder.setConfirmTextRes(R.string.cancel);
        if (needTip) {
            // needTip swaps in the run-record reason list.
            builder.setItemArray(ResourceUtils.getStringArray(R.array.inform_types_runrecord));
        } else {
            builder.setItemArray(ResourceUtils.getStringArray(R.array.inform_types));
        }
        builder.setGravity(Gravity.LEFT);

        builder.setOnItemClickListener((dialog, v, position, itemStr) -> {
            new MaterialDialog.Builder(context).title(R.string.tips)
                    .content(context.getString(R.string.report_type_is, itemStr))
                    .positiveText(R.string.inform)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog1, which) -> {
                        ReportViewModel reportViewModel = new ReportViewModel();
                        reportViewModel.setLoading(new BaseLoading(builder.context));
                        // The reason code is the zero-based list position plus one, so the first
                        // reason sends 1.
                        reportViewModel.submitReport(targetType, position + 1, targetId, subjectType);
                        // Closes the reason list only after confirming; cancelling the
                        // confirmation leaves the list open.
                        dialog.dismiss();
                    }).show();
        });

        // Returns the dialog already shown.
        return builder.show();
    }

}
