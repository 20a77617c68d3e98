/*
 * Runs the function page: it shows the current language and the size of the app's caches, and
 * opens the language and personalization screens. It also clears caches, uploads logs and resets
 * watch sync status, each after a confirmation dialog. getCacheFiles is the single list of cache
 * directories, used both to measure (computeCacheSize) and to delete (clearCache), so the shown
 * size and the deletion cover the same folders. Cache size is reloaded on every onResume. File
 * work runs on the RxJava io scheduler and results come back on the main thread to update
 * tvSettingClearData. onCreate must bind views before any of this touches them.
 */
package co.evterix.app.ui.more.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.more.LanguageChoiceActivity;
import co.evterix.app.ui.BasePresenterActivity;
import co.evterix.app.ui.more.priradexPersonalization.PriraDexPersonalizationActivity;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;


import app.setting.rx.CommonFunctionSubscriber;
import app.analytics.PageTracker;
import app.util.Logger;
import app.util.LogUploadUtils;
import app.util.KeyValueStore;
import shared.core.app.util.LocalCache;
import app.util.FileUtils;
import app.util.StringResources;
import app.util.BitmapUtils;
import app.vip.prefs.PushCache;
import app.feed.filter.FeedFilter;
import app.prefs.HomePrefs;
import app.rx.SafeSubscriber;
import advert.repo.AdvertMediaManager;
import watch.sync.SyncStatusStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * Inherits showProgressDialog and dismissProgressDialog, which clearCache uses around its
 * background work.
 */
public class CommonFunctionActivity extends BasePresenterActivity {

    /**
     * Bound fields are assigned by CommonFunctionActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and reset to null on unbind, so they must not be used before binding or after
     * unbind.
     */
    @BindView(R.id.tv_setting_language)
    public TextView tvSettingLanguage;
    @BindView(R.id.tv_setting_priradex_personalization)
    public TextView tvSettingPriradexPersonalization;
    @BindView(R.id.tv_setting_priradex_personalization_new_tips)
    public TextView tvSettingPriradexPersonalizationNewTips;
    @BindView(R.id.img_setting_clear)
    public ImageView imgSettingClear;
    /**
     * Shows the "counting" text until the first size load finishes, then a formatted size, or "0K"
     * right after a clear.
     */
    @BindView(R.id.tv_setting_clear_data)
    public TextView tvSettingClearData;

    /**
     * Shows the progress dialog on the calling thread before the background work starts, so it is
     * visible for the whole clear; both completion and error dismiss it.
     */
    public final void clearCache() {
        showProgressDialog(R.string.deleting_cache, false);

        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                // Stores are cleared first and directories deleted last, all inside one emitter
                // body, so a failure at any step skips the rest and goes to onError.
                LocalCache.getInstance().clear();

                //清空过滤器数据
                new FeedFilter().clear();
                //清空推送的信息
                new PushCache().clearAll();
                //清空本地动态更新
                new HomePrefs().setLastUpdateRecordsTime(0L);
                //清空所有缓存文件
                List<File> files = getCacheFiles();
                for (File file : files) {
                    FileUtils.deleteRecursively(file);
                }
                Logger.log("清除缓存！！！！！\n");
                // Emits no value, only completion, so onNext below never runs and the label is
                // updated in onCompleted.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        // Sets the label directly instead of remeasuring; "0K" is the same text
                        // formatSize gives for zero bytes.
                        tvSettingClearData.setText("0K");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the dialog still closes, but the label keeps its old size,
                        // because only completion sets it to "0K".
                        dismissProgressDialog();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_function);
        ButterKnife.bind(this);
        setTitle(R.string.function_page);
        WXAPIFactory.createWXAPI(this, null);

        // The label shows the "language" value from the default store, or the follow-system string
        // when no value is stored.
        tvSettingLanguage.setText(KeyValueStore.getDefault()
                .getString("language",
                        StringResources.getString(R.string.follow_system)));
        // 清除缓存
        tvSettingClearData.setText(R.string.counting);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新缓存大小显示
        refreshCacheSize();
    }

    @OnClick({R.id.btn_reset_watch_upload_data, R.id.btn_setting_log, R.id.layout_setting_language_r, R.id.layout_setting_priradex_personalization_r, R.id.layout_setting_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_setting_language_r:
                startActivity(new Intent(this, LanguageChoiceActivity.class));
                PageTracker.trackEvent((Context) getContext(), "setting_language");

                break;
            case R.id.layout_setting_priradex_personalization_r:
                startActivity(new Intent(this, PriraDexPersonalizationActivity.class));
                // Records in the user store that the personalization screen has been opened.
                KeyValueStore.getUserStore().putBoolean("priradex_personalization_used_statu", true);
                PageTracker.trackEvent((Context) getContext(), "setting_style");

                break;
            case R.id.layout_setting_clear:
                // Cache clearing only starts from the dialog's positive button; the event below is
                // tracked as soon as the dialog is shown, whether or not the user confirms.
                new MyMaterialDialog
                        .SafeBuilder(getContext())
                        .title(R.string.tips)
                        .content(R.string.is_delete_cache)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .callback(new MyMaterialDialog.SafeButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                clearCache();
                            }
                        })
                        .show();
                PageTracker.trackEvent((Context) getContext(), "setting_cache");

                break;
            case R.id.btn_setting_log:
                new MyMaterialDialog.SafeBuilder(getContext())
                        .title(R.string.commit_log)
                        .content(R.string.upload_log)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .callback(new MyMaterialDialog.SafeButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                LogUploadUtils.uploadLocalLog(CommonFunctionActivity.this, true, null);
                            }
                        })
                        .show();
                PageTracker.trackEvent((Context) getContext(), "setting_log");
                break;
            case R.id.btn_reset_watch_upload_data:
                // Uses MaterialDialog's own onPositive callback instead of the SafeButtonCallback
                // used by the other dialogs; confirming clears the stored watch sync status.
                new MyMaterialDialog.SafeBuilder(this)
                        .title(R.string.tips)
                        .content(R.string.syncing_data_to_smartwatch)
                        .positiveText(R.string.syncing_data_to_fix)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                new SyncStatusStore().clearStatus();
                            }
                        })
                        .show();
                break;
        }
    }


    /**
     * 加载缓存大小
     */
    public final void loadCacheSize() {
        // CommonFunctionSubscriber is given this activity as the emitter source; the result
        // arrives on the main thread and only onNext is handled here.
        SubscriberObservableEmitter.<Long>create(new CommonFunctionSubscriber(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onNext(Long size) {
                        // 单位：byte
                        tvSettingClearData.setText(formatSize(size.intValue()));
                    }
                });
    }

    /**
     * 获取所有的缓存目录
     */
    public final List<File> getCacheFiles() {
        // Builds a new list of four directories on each call, so callers may change it freely; the
        // order does not affect the sum or the deletion.
        List<File> files = new ArrayList<>();
        files.add(new File(BitmapUtils.getStorageDir()));
        files.add(new File(FileUtils.getCachePath()));
        files.add(new File(FileUtils.getTempPath()));
        files.add(new File(AdvertMediaManager.getAdCacheDir()));
        return files;
    }

    public final void refreshCacheSize() {
        loadCacheSize();
    }

    public String formatSize(int sizeByte) {
        // Below 1 MiB it prints whole kilobytes by integer division, for example 524288 bytes
        // gives "512K" and 1023 gives "0K"; from 1 MiB up it prints one decimal, for example
        // 1572864 gives "1.5M". String.format uses the default locale, so the decimal mark can
        // differ.
        return sizeByte < 1024 * 1024 ? (String.format("%dK", sizeByte / 1024))
                : (String.format("%.1fM", sizeByte / 1024.0 / 1024.0));
    }

    /**
     * Adds up getDirectorySize for each cache directory and emits that single total, then
     * completes; for directories of 2 MiB and 1 MiB it emits 3145728.
     */
    public void computeCacheSize(ObservableEmitter<Long> e) throws Exception {
        try {
            List<File> files = getCacheFiles();
            long size = 0;
            for (File file : files) {
                size += FileUtils.getDirectorySize(file);
            }
            // 单位：byte
            e.onNext(size);
            e.onComplete();
        } catch (Exception ex) {
            // Any exception, including one from an earlier directory, is passed to the subscriber
            // as an error, so no partial total is emitted.
            e.onError(ex);
        }
    }
}
