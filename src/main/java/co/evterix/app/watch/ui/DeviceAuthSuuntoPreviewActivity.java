/*
 * Shows whether the current user has linked a watch account and lets them link it, unlink it or
 * start a manual data sync. onCreate binds the views, gets two view models, reads the saved
 * last-sync time and subscribes to sync results. updateViewState switches between the linked and
 * unlinked layouts using BindViewModel.isBound and runs again on resume and after linking. Linking
 * opens DeviceAuthWebActivity for a result whose email and key go to bindSuunto. Syncing goes
 * through WatchViewModel, whose status feed sets the syncing flag and restyles the sync button.
 */
package co.evterix.app.watch.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.util.KeyValueStore;
import co.evterix.app.watch.R;
import co.evterix.app.watch.R2;
import watch.ui.auth.SuuntoAuthSubscriber;
import co.evterix.app.watch.viewmodel.WatchViewModel;
import co.evterix.app.widget.MyMaterialDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Suunto 设备授权界面
 * 处理设备的认证及解绑等
 */
public class DeviceAuthSuuntoPreviewActivity extends AppCompactBaseActivity {

    /**
     * These fields are assigned directly by the generated
     * DeviceAuthSuuntoPreviewActivity_ViewBinding, so they cannot be private, and that binding
     * sets them to null again on unbind.
     */
    @BindView(R2.id.tv_device_clean_auth)
    public TextView tv_device_clean_auth;
    @BindView(R2.id.iv_device_pre_connect)
    public ImageView iv_device_pre_connect;
    @BindView(R2.id.iv_device_connect)
    public ImageView iv_device_connect;
    @BindView(R2.id.ll_device_connect)
    public LinearLayout ll_device_connect;
    @BindView(R2.id.tv_device_info)
    public TextView tv_device_info;
    @BindView(R2.id.btn_device_auth)
    public Button btn_device_auth;
    @BindView(R2.id.btn_device_sync)
    public Button btn_device_sync;
    @BindView(R2.id.tv_device_hint)
    public TextView tv_device_hint;
    /**
     * Only this screen's binding looks up this view; onCreate makes it visible with a fixed
     * notice.
     */
    @BindView(R2.id.tv_uarun_notsupport)
    public TextView tv_uarun_notsupport;

    /**
     * Set once in onCreate and passed to both isBound and syncData, so the binding check and the
     * sync target always refer to the same device type.
     */
    public String deviceType;
    /** 授权页面所用的 client_id */
    public String appKey;
    /**
     * Epoch milliseconds of the last successful sync; 0 means never, which lets the first manual
     * sync pass the two-minute gate in onSyncClick.
     */
    public long lastSyncTime = 0;
    /**
     * True from a -232 status until any later status arrives; onSyncClick ignores taps while it is
     * set.
     */
    public boolean syncing;

    /** 启动认证页面的requestCode */
    private static final int START_AUTH = 0;
    public BindViewModel bindViewModel;
    public WatchViewModel watchViewModel;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        // Must run before any view field is used below, or those fields are still null.
        ButterKnife.bind(this);

        iv_device_connect.setImageResource(R.drawable.ic_suunto_white_big);
        iv_device_pre_connect.setImageResource(R.drawable.ic_suunto_white_big);

        deviceType = "suunto";
        bindViewModel = ViewModelProviders.of(this).get(BindViewModel.class);
        watchViewModel = ViewModelProviders.of(this).get(WatchViewModel.class);
        // Reading the persisted time here makes the two-minute sync gate hold even after the
        // screen is reopened.
        lastSyncTime = loadLastSyncTime();

        // updateViewState reads bindViewModel, so it has to come after the view model lookup
        // above.
        updateViewState();
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is started and the observer is removed when it is destroyed.
        observeSyncState();

        appKey = getIntent().getStringExtra("suuntoAppKey");

        tv_uarun_notsupport.setVisibility(View.VISIBLE);
        tv_uarun_notsupport.setText("Suunto Movescount 计划将于2020年内停止服务。" +
                "建议您尽快下载并使用移动端最新版Suunto APP 进行授权同步数据。");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the binding state again whenever the screen comes back, for example after the web
        // authorization screen closes.
        updateViewState();
    }

    public final long loadLastSyncTime() {
        // Uses the same key as saveSyncTime and returns 0 when nothing has been saved yet.
        return KeyValueStore.getInstance().getLong("sync_time_suunto", 0L);
    }

    public final void saveSyncTime(long currentTimeMillis) {
        KeyValueStore.getInstance().putLong("sync_time_suunto", currentTimeMillis);
    }

    public final void observeSyncState() {
        watchViewModel.getResultLiveData().observe(this, result -> {
            // A null result is ignored and leaves the syncing flag and the button unchanged.
            if (result == null) {
                return;
            }

            // -232 表示同步进行中，0 表示同步成功
            if (result.status == -232) {
                syncing = true;
                btn_device_sync.setText(R.string.device_syncing);
                // The lighter colour marks the in-progress state; both other branches reset the
                // button to white.
                btn_device_sync.setTextColor(Color.parseColor("#aacdf4"));
            } else if (result.status == 0) {
                syncing = false;
                btn_device_sync.setText(R.string.device_sync_manual);
                btn_device_sync.setTextColor(Color.WHITE);
                // Only success stamps and saves a new time, which opens a fresh two-minute window;
                // failures leave lastSyncTime as it was.
                lastSyncTime = System.currentTimeMillis();
                saveSyncTime(lastSyncTime);
                Toast.makeText(getContext(), R.string.device_already_sync, Toast.LENGTH_SHORT).show();
            } else {
                // Any other status, including errors, only restores the button so the user can tap
                // again.
                syncing = false;
                btn_device_sync.setText(R.string.device_sync_manual);
                btn_device_sync.setTextColor(Color.WHITE);
            }
        });
    }

    public final void updateViewState() {
        // Each branch sets the same seven views, so nothing keeps a stale state from the other
        // layout.
        if (bindViewModel.isBound(deviceType)) {
            tv_device_clean_auth.setVisibility(View.VISIBLE);
            iv_device_pre_connect.setVisibility(View.GONE);
            ll_device_connect.setVisibility(View.VISIBLE);
            tv_device_info.setText(R.string.device_connected);
            btn_device_auth.setVisibility(View.GONE);
            btn_device_sync.setVisibility(View.VISIBLE);
            tv_device_hint.setVisibility(View.VISIBLE);
        } else {
            tv_device_clean_auth.setVisibility(View.GONE);
            iv_device_pre_connect.setVisibility(View.VISIBLE);
            ll_device_connect.setVisibility(View.GONE);
            tv_device_info.setText(R.string.device_info);
            btn_device_auth.setVisibility(View.VISIBLE);
            btn_device_sync.setVisibility(View.GONE);
            tv_device_hint.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.tv_device_clean_auth)
    public void onCleanAuthClick() {
        // Unbinding needs confirmation; only the positive button starts it.
        new MyMaterialDialog.SafeBuilder(this)
                .title(R.string.tips)
                .content(R.string.unbind_tips)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    showProgressDialog(null, true);
                    // observeOn moves the unbind result to the main thread before it reaches
                    // SuuntoAuthSubscriber, which is given this activity.
                    bindViewModel.unbindSuunto()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SuuntoAuthSubscriber(DeviceAuthSuuntoPreviewActivity.this));
                }).show();
    }

    @OnClick(R2.id.btn_device_auth)
    public void onAuthClick() {
        // The keys title and url are the extras that DeviceAuthWebActivity reads in its onCreate,
        // and appKey becomes the client_id query value.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.suunto_auth));
        bundle.putString("url", "https://www.movescount.com.cn/zh/auth?client_id=" + appKey );
        // START_AUTH is the request code, but onActivityResult checks only resultCode, so any OK
        // result is treated as an authorization result.
        startActivityForResult(new Intent(this, DeviceAuthWebActivity.class).putExtras(bundle), START_AUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result goes on; a cancelled or backed-out web screen leaves this screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String email = null, userkey = null;
            // Any failure while reading, such as null data or a missing email extra, is swallowed
            // and leaves the values null so the empty check below skips binding; the email arrives
            // still percent-encoded, so for example x%2By is decoded here to x+y.
            try {
                email = URLDecoder.decode(data.getStringExtra("email"), "utf-8");
                userkey = data.getStringExtra("userkey");
            } catch (Exception e) {
            }

            // Both values must be non-empty before a bind request is sent.
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(userkey)) {
                showProgressDialog(null, false);
                bindViewModel.bindSuunto(email, userkey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // Completion closes the progress dialog and switches to the linked
                                // layout through refreshFrom; onNext ignores the JSON payload.
                                dismissProgressDialog();
                                refreshFrom(DeviceAuthSuuntoPreviewActivity.this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error only the message is shown, and the layout stays in its
                                // unlinked state.
                                dismissProgressDialog();
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                            }
                        });
            }
        }
    }

    @OnClick(R2.id.btn_device_sync)
    public void onSyncClick() {
        if (syncing) {
            return;
        }

        // Two-minute gate: if the last sync was at 1,000,000 ms, a tap at 1,100,000 gives 100,000,
        // which is not over 120,000, so only the toast shows; a tap at 1,130,000 gives 130,000 and
        // starts a sync.
        if (System.currentTimeMillis() - lastSyncTime > 120 * 1000) {
            watchViewModel.syncData(deviceType);
        } else {
            Toast.makeText(getContext(), R.string.device_already_sync, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static helper used by the bind subscriber; it only reruns updateViewState on the given
     * activity.
     */
    public static void refreshFrom(DeviceAuthSuuntoPreviewActivity activity) {
        activity.updateViewState();
    }
}
