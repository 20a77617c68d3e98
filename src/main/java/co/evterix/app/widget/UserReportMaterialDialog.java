/*
 * Shows a list of report categories and submits a report for the chosen one after a confirmation.
 * The constructor loads the category strings onto the builder and sets an item callback on it.
 * show3 stores the target, then shows a dialog through the builder. Choosing an item opens a
 * confirmation dialog; confirming sends the 1-based item position as the report type through the
 * presenter.
 */
package co.evterix.app.widget;

import android.view.View;

import androidx.annotation.NonNull;

import app.loading.BaseLoading;
import app.user.presenter.ReportPresenter;
import app.user.presenter.ReportView;

import co.evterix.user.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class UserReportMaterialDialog extends MaterialDialog {

    public MaterialDialog.Builder builder;
    public String[] reportTypes = null;
    public ReportView reporter;
    public int reportContentType = 0;
    public String reportContent = null;
    public int reportedId = 0;
    public boolean allowOther;


    public UserReportMaterialDialog(Builder builder) {
        this(builder, false);
    }





    /**
     * Items and the selection callback are placed on the builder, which show3 later uses to show
     * the dialog.
     */
    public UserReportMaterialDialog(Builder builder, boolean allowOther) {
        super(builder);
        this.allowOther = allowOther;
        this.builder = builder;
        this.reporter = new ReportPresenter(new BaseLoading(builder.getContext()));
        setupItems();
        setupSelectionCallback();
    }

    public final void setupSelectionCallback() {
        builder.itemsCallback(new ListCallback() {
            @Override
            public void onSelection(final MaterialDialog dialog, View itemView, final int position, CharSequence text) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.tips)
                        .content(getContext().getString(R.string.report_type_is, reportTypes[position]))
                        .positiveText(R.string.inform).onPositive(new SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Positions start at 0, so the first category is sent as type 1. The
                        // report fields are read at confirm time, so they come from the latest
                        // show3 call.
                        submitReport(reportedId, position + 1, reportContentType, reportContent);
                    }
                }).negativeText(R.string.cancel).show();
            }
        });
    }

    public final void setupItems() {
        this.reportTypes = getContext().getResources().getStringArray(R.array.inform_types);
        // Without allowOther the last entry is dropped, so six entries show the first five. The
        // array must have at least one entry.
        if (!allowOther) {
            String[] temp = new String[reportTypes.length - 1];
            System.arraycopy(reportTypes, 0, temp, 0, reportTypes.length - 1);
            reportTypes = temp;
        }

        builder.title(R.string.report_type);
        builder.items(reportTypes);
    }

    /**
     * Stores the report target for the selection callback, then shows a dialog through the
     * builder.
     */
    public void show3(int reportedId, int reportContentType, String reportContent) {
        this.reportContentType = reportContentType;
        this.reportedId = reportedId;
        this.reportContent = reportContent;
        this.builder.show();
    }

    public final void submitReport(int reportedId, int reportType, int reportContentType, String reportContent) {
        reporter.report(reportedId, reportType, reportContentType, reportContent);
    }
}
