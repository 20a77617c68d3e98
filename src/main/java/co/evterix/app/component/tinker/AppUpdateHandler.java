/*
 * Checks whether a newer app build is offered and shows a full-screen update dialog.
 * checkAndShowUpdate runs buildUpdateInfo on an io thread, and that method reads the appUpdate
 * section of the DynamicConfigHelper config and emits either one UpdateInfo or an error. The
 * result is then handled on the main thread. A manual check shows errors as toasts and shows the
 * dialog for any emitted UpdateInfo. An automatic check shows it only while no dialog has been
 * flagged as shown, at most weekly per version unless forced, and only for targeted channels.
 */
package co.evterix.app.component.tinker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.exception.MyException;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.RunnerApplication;
import app.util.KeyValueStore;
import app.util.MarketChannelHelper;
import app.util.SystemUtils;

import rx.Observable;
import rx.Subscriber;

public class AppUpdateHandler {
    /**
     * The flag is static and shared by every check. It is set to true after each dialog shown
     * here, and while it is true, automatic checks show nothing.
     */
    public static boolean dialogShown = false;

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static boolean setDialogShown(boolean dialogShown) {
        AppUpdateHandler.dialogShown = dialogShown;
        return dialogShown;
    }

    public static class UpdateInfo {
        public String versionName;
        public String changelog;
        public boolean unsupported;
        public boolean forceShow;
        public boolean channelUpdated;
        public String downloadUrl;
    }

    public static void checkAndShowUpdate(boolean manual, Activity activity) {
        Observable.create(new DefaultCallbacks<UpdateInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<UpdateInfo> e) {
                        emitUpdateInfo(activity, e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only manual checks surface errors, so a user-started check that finds
                        // the app current shows the is_new message, while background checks stay
                        // silent.
                        if (manual) {
                            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(UpdateInfo updateInfo) {
                        // The key holds the last time a dialog for this version name was shown. A
                        // missing key reads as 0, so a version never shown passes the interval.
                        // 86400 * 1000 * 7 is 604,800,000 ms, which still fits in an int.
                        String key = "show_update_dialog_" + updateInfo.versionName;
                        long lastH = KeyValueStore.getInstance().getLong(key, 0);
                        boolean intervalPassed = (System.currentTimeMillis() - lastH >= 86400 * 1000 * 7); // 间隔一周

                        // Manual checks skip all three of these gates.
                        if (!manual) {
                            if (isDialogShown()) {
                                return;
                            }
                            if (!updateInfo.forceShow && !intervalPassed) {
                                return;
                            }
                            if (!updateInfo.channelUpdated) {
                                return;
                            }
                        }

                        // The time is recorded before the dialog is shown, so each shown dialog
                        // restarts the week for this version.
                        KeyValueStore.getInstance().putLong(key, System.currentTimeMillis()); // 记录一下

                        showUpdateDialog(activity, updateInfo);

                        setDialogShown(true); // 标记弹窗已显示，避免重复弹出更新窗
                    }
                });
    }

    public static void emitUpdateInfo(Context context, ObservableEmitter<UpdateInfo> e) {
        buildUpdateInfo(context, e);
    }

    public static void buildUpdateInfo(Context context, ObservableEmitter<UpdateInfo> e) {
        DynamicConfigHelper.AppUpdate appUpdate = null;
        if (DynamicConfigHelper.getInstance(context).getConfig() != null) {
            appUpdate = DynamicConfigHelper.getInstance(context).getConfig().appUpdate;
        }
        // With no config or no appUpdate, nothing is emitted at all (no value, no error and no
        // completion), so the subscriber never hears back.
        if (appUpdate == null) {
            return;
        }
        int currentVersionCode = SystemUtils.getVersionCode();
        // A version code of 0 is reported as an unknown error. Example for the other case: with
        // version_code 125, build 120 continues, while build 130 gets is_new unless
        // target_version_code is 130, which lets that one build still be prompted.
        if (currentVersionCode == 0) {
            e.onError(new MyException(context.getString(R.string.unknow_error)));
            return;
        } else if (currentVersionCode >= appUpdate.version_code && currentVersionCode != appUpdate.target_version_code) {
            e.onError(new MyException(context.getString(R.string.is_new)));
            return;
        }

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.versionName = appUpdate.version_name;
        updateInfo.forceShow = appUpdate.force_show == 1;
        updateInfo.changelog = appUpdate.changelog;

        // A build below min_support_version_code is marked unsupported. This hides the dialog's
        // cancel button and appends the unsupported tip after the changelog.
        if (currentVersionCode < appUpdate.min_support_version_code) {
            updateInfo.unsupported = true;
        }
        String supportTips = context.getString(R.string.app_version_unsupported);
        if (updateInfo.unsupported) {
            updateInfo.changelog = updateInfo.changelog + "\n\n" + supportTips;
        }

        String channel = RunnerApplication.getInstance().getChannel();
        // An updated_all of 1 targets every channel. Otherwise contains is a plain substring test,
        // so "huawei,xiaomi" matches the channel "xiaomi".
        if (appUpdate.updated_all == 1 ) {
            updateInfo.channelUpdated = true;
        } else {
            String channels = appUpdate.updated_channels;
            if (channels != null && channels.contains(channel)) {
                updateInfo.channelUpdated = true;
            }
        }
        
        updateInfo.downloadUrl = appUpdate.download_url;
        e.onNext(updateInfo);
        e.onComplete();
    }

    public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        dialog.setCancelable(!updateInfo.unsupported);

        dialog.setContentView(R.layout.dialog_app_update);

        // The dialog ends up non-cancelable, so it closes only through the cancel button, and
        // unsupported versions do not get that button.
        dialog.setCancelable(false);

        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnCancel.setVisibility(updateInfo.unsupported ? View.GONE : View.VISIBLE);
        TextView tvNewVersionName = (TextView) dialog.findViewById(R.id.tv_update_version);
        tvNewVersionName.setText("V " + updateInfo.versionName);

        TextView tvChangeLog = (TextView) dialog.findViewById(R.id.update_text);
        tvChangeLog.setText(updateInfo.changelog);

        View btnInstall = dialog.findViewById(R.id.btn_download);
        // An explicit download_url wins. Otherwise a targeted channel tries the app market and
        // falls back to the fixed address if that fails, and all other cases go straight to the
        // fixed address. The dialog is not dismissed by this click.
        btnInstall.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(updateInfo.downloadUrl)) {
                Uri uri = Uri.parse(updateInfo.downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } else if (updateInfo.channelUpdated) {
                boolean ok = MarketChannelHelper.openMarket(activity);
                if (!ok) {
                    Uri uri = Uri.parse("https://updates.example/release/app.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
            } else {
                Uri uri = Uri.parse("https://updates.example/release/app.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });

        dialog.show();
    }
}
