/*
 * Reads an update description, a beta task and an APK path from the launching intent, then offers
 * to install that APK in a dialog. onCreate must set apkFile before either dialog is shown,
 * because both install buttons build the installer intent through apkUri. If the path extra is
 * missing, the activity finishes at once and shows nothing. Each dialog logs an install_dialog
 * event, "YES" when install is tapped and "NO" when the dialog is dismissed, and its dismissal
 * also finishes the activity. If both the beta task and the update are present, both dialogs are
 * shown.
 */
package co.evterix.app.ui.tool;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import co.evterix.app.R;
import co.evterix.app.beta.BetaHelper;
import co.evterix.app.component.tinker.DynamicConfigHelper;
import co.evterix.app.ui.BasePresenterActivity;
import co.evterix.app.widget.MyMaterialDialog;

import app.analytics.PageTracker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.RouterActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 弹出更新提醒框
 */
@RouterActivity("installApp")
public class InstallAppActivity extends BasePresenterActivity {

    /**
     * When true, the update dialog cannot be cancelled. With the default false, the user can
     * cancel it, which dismisses it and so finishes the activity.
     */
    public boolean forced = false;

    /**
     * Read from the intent in onCreate. When the extra is absent this stays null and the matching
     * dialog is skipped.
     */
    public DynamicConfigHelper.AppUpdate appUpdate;
    public BetaHelper.BetaTask betaTask;

    /**
     * The package to install. It is built from the "path" extra and only exists once onCreate has
     * passed its null check.
     */
    public File apkFile;

    /**
     * Shows nothing unless a beta task came with the intent. The text is the new version name, a
     * blank line, then the changelog.
     */
    public final void showBetaDialog() {
        if (betaTask !=null) {
            String tips = getString(R.string.app_version_new_version_name) + betaTask.getVersion_name() + "\n\n" + betaTask.getChangelog();

            // Not cancelable, and autoDismiss(false) keeps it open after install is tapped. The
            // user can come back from the installer and tap again, and only a real dismissal ends
            // the activity.
            new MyMaterialDialog
                    .SafeBuilder(this)
                    .cancelable(false)
                    .title("公测版本安装")
                    .content(tips)
                    .positiveText(R.string.install_app)
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            // The activity is started from a non-activity context path in the
                            // callback, so the installer gets its own task.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Builds the package's URI from the path extra; apkFile is set in
                            // onCreate before either dialog can be shown.
                            install.setDataAndType(apkUri(), "application/vnd.android.package-archive");
                            // Lets the installer read the content URI that apkUri returns on
                            // Nougat and later. Without this grant, the installer could not open
                            // the provider's file.
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(install);
                            Map<String, String> data = new HashMap<>();
                            data.put("install", "YES");
                            PageTracker.trackEvent(InstallAppActivity.this,"install_dialog",data);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The activity has no layout of its own, so it closes once its dialog
                            // is gone.
                            finish();
                            Map<String, String> data = new HashMap<>();
                            data.put("install", "NO");
                            PageTracker.trackEvent(InstallAppActivity.this,"install_dialog",data);
                        }
                    })
                    .show();
        }
    }

    /**
     * From Nougat on a file scheme URI may not leave the app, so the installer gets a content URI of
     * the file provider; older installers only read file scheme URIs.
     */
    public final Uri apkUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the FileProvider declared in the manifest, and the file
            // must lie in one of that provider's configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(this, "com.priradex.picture.provider", apkFile);
        }
        return Uri.parse("file://" + apkFile.getAbsolutePath());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are keyed by each class's simple name, so the caller must put them under those
        // exact keys. A wrong key yields null and no dialog.
        appUpdate = (DynamicConfigHelper.AppUpdate) getIntent().getSerializableExtra(DynamicConfigHelper.AppUpdate.class.getSimpleName());
        betaTask = (BetaHelper.BetaTask) getIntent().getSerializableExtra(BetaHelper.BetaTask.class.getSimpleName());
        String apkFilePath = getIntent().getStringExtra("path");
        // Both dialogs need apkFile, so without a path the activity finishes before showing
        // anything.
        if (apkFilePath == null) {
            finish();
            return;
        }

        apkFile = new File(apkFilePath);

        // The beta dialog is shown first; if an update extra is also present, the update dialog is
        // shown as well.
        showBetaDialog();

        showAppUpdateDialog();
    }

    /**
     * Same flow as showBetaDialog, but the title comes from a string resource and the dialog is
     * cancelable unless forced is set.
     */
    public final void showAppUpdateDialog(){
        if (appUpdate != null) {
            //版本名字

        String tips = getString(R.string.app_version_new_version_name) + appUpdate.version_name + "\n\n" + appUpdate.changelog;

        // cancelable(!forced): a forced update cannot be cancelled, while a normal one can.
        // Cancelling dismisses the dialog, which finishes the activity and logs "NO".
        new MyMaterialDialog
                .SafeBuilder(this)
                .cancelable(!forced)
                .title(R.string.discover_app_update)
                .content(tips)
                .positiveText(R.string.install_app)
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.setDataAndType(apkUri(), "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(install);
                        Map<String, String> data = new HashMap<>();
                        data.put("install", "YES");
                        PageTracker.trackEvent(InstallAppActivity.this,"install_dialog",data);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, including cancel, so the "NO" event is logged
                        // whenever the dialog closes.
                        finish();
                        Map<String, String> data = new HashMap<>();
                        data.put("install", "NO");
                        PageTracker.trackEvent(InstallAppActivity.this,"install_dialog",data);
                    }
                })
                .show();
    }
    }
}
