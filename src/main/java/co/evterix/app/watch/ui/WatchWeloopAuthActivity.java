/*
 * Lets the user link or unlink a watch account and start manual data syncs, with one screen
 * serving two platforms chosen by the boolean "coros" intent extra. onCreate picks the logos, the
 * platform key and the authorization URL, shows the bound or unbound controls through
 * updateAuthViews, and starts observing the sync LiveData of WatchViewModel. Linking opens
 * DeviceAuthWebActivity with the URL, and the code it returns in onActivityResult goes to
 * bindAccount, whose success path refreshes the views. The time of the last finished sync is kept
 * per platform in KeyValueStore and limits manual syncs to one every two minutes.
 */
package co.evterix.app.watch.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import co.evterix.app.watch.R;
import co.evterix.app.watch.R2;
import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.watch.viewmodel.WatchViewModel;
import co.evterix.app.widget.MyMaterialDialog;

import rx.android.schedulers.AndroidSchedulers;

import app.util.KeyValueStore;
import watch.ui.auth.WeloopAuthSubscriber;
import watch.ui.auth.WeloopAuthCallback;

import rx.Observer;

public class WatchWeloopAuthActivity extends AppCompactBaseActivity {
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
    @BindView(R2.id.tv_weloop_tip)
    public TextView tv_weloop_tip;

    /**
     * Both view models come from ViewModelProviders scoped to this activity, so they outlive
     * configuration changes while the activity itself is recreated.
     */
    public BindViewModel bindViewModel;
    public WatchViewModel watchViewModel;
    /**
     * Set once in onCreate from the intent, and it selects every per-platform branch below: logo,
     * platform key, auth URL, store key, and bind, unbind and authorize calls.
     */
    public boolean isCoros;
    /**
     * Key passed to isBound and syncData; it is null until onCreate assigns it.
     */
    public String platform;
    /**
     * Epoch milliseconds of the last finished sync, or 0 when none was stored, so the first manual
     * sync on a platform is always allowed.
     */
    public long lastSyncTime;
    /**
     * Set true by a -232 result and false by any other result; while it is true, sync taps do
     * nothing.
     */
    public boolean syncing;

    /**
     * Used as is for the non-coros platform, and replaced by corosAuthUrl in onCreate otherwise.
     * Both ask for response_type=code, and onActivityResult reads a "code" extra from the web
     * screen's result.
     */
    public String authUrl = "https://open.weloop.cn/oauth2/authorize?client_id=YOUR_WELOOP_CLIENT_ID&redirect_uri=https://www.fitness-app.example/auth&state=123&scope=userInfo,runData&response_type=code";
    public String corosAuthUrl = "https://open.coros.com/oauth2/authorize?client_id=YOUR_COROS_CLIENT_ID&redirect_uri=https://www.fitness-app.example/auth&state=123&scope=userInfo,runData&response_type=code";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        // Must run after setContentView and before any view field is used; otherwise the logo
        // calls below would hit null fields.
        ButterKnife.bind(this);
        isCoros = getIntent().getBooleanExtra("coros", false);
        if (isCoros) {
            iv_device_connect.setImageResource(R.drawable.logo_coros);
            iv_device_pre_connect.setImageResource(R.drawable.logo_coros);
            platform = "coros";
            authUrl = corosAuthUrl;
        } else {
            iv_device_connect.setImageResource(R.drawable.logo_weloop);
            iv_device_pre_connect.setImageResource(R.drawable.logo_weloop);
            platform = "weloop";
            // The extra tip is made visible only for the non-coros platform.
            tv_weloop_tip.setVisibility(View.VISIBLE);
        }
        bindViewModel = ViewModelProviders.of(this).get(BindViewModel.class);
        watchViewModel = ViewModelProviders.of(this).get(WatchViewModel.class);
        // Must follow the isCoros assignment, because getLastSyncTime picks its store key from it.
        lastSyncTime = getLastSyncTime();
        // Needs bindViewModel and platform, so it has to come after both are set.
        updateAuthViews();
        observeSyncState();
    }

    /**
     * A separate key per platform keeps a sync on one platform from delaying a sync on the other;
     * 0 is returned when nothing was stored.
     */
    public final long getLastSyncTime() {
        if (isCoros) {
            return KeyValueStore.getInstance().getLong("sync_time_coros", 0L);
        } else {
            return KeyValueStore.getInstance().getLong("sync_time_weloop", 0L);
        }
    }

    /**
     * Observes the Result2 values that WatchViewModel.syncData posts, for as long as this
     * activity's lifecycle is active, and switches the sync button between its busy and idle
     * looks.
     */
    public final void observeSyncState() {
        watchViewModel.getResultLiveData().observe(this, result -> {
            if (result == null) {
                return;
            }
            // -232 marks a sync in progress, 0 a finished sync
            if (result.status == -232) {
                syncing = true;
                btn_device_sync.setText(R.string.device_syncing);
                btn_device_sync.setTextColor(Color.parseColor("#aacdf4"));
            } else if (result.status == 0) {
                syncing = false;
                btn_device_sync.setText(R.string.device_sync_manual);
                btn_device_sync.setTextColor(Color.WHITE);
                // The two-minute window in onSyncClick counts from when a sync finished, not from
                // when it was requested.
                lastSyncTime = System.currentTimeMillis();
                saveSyncTime(lastSyncTime);
                Toast.makeText(getContext(), R.string.device_already_sync, Toast.LENGTH_SHORT).show();
            } else {
                // Any other status, such as an error result, leaves lastSyncTime untouched, so a
                // failed sync does not start a new two-minute wait.
                syncing = false;
                btn_device_sync.setText(R.string.device_sync_manual);
                btn_device_sync.setTextColor(Color.WHITE);
            }
        });
    }

    /**
     * Must use the same keys as getLastSyncTime, or the saved time would not be read back on the
     * next launch.
     */
    public final void saveSyncTime(long syncTime) {
        if (isCoros) {
            KeyValueStore.getInstance().putLong("sync_time_coros", syncTime);
        } else {
            KeyValueStore.getInstance().putLong("sync_time_weloop", syncTime);
        }
    }

    /**
     * Switches between two exclusive view sets: bound shows the unlink text, the connected layout
     * and the sync button; unbound shows the pre-connect logo and the auth button. It is called
     * from onCreate, onResume and after a successful bind.
     */
    public final void updateAuthViews() {
        boolean isBound = bindViewModel.isBound(platform);
        if (isBound) {
            tv_device_clean_auth.setVisibility(View.VISIBLE);
            iv_device_pre_connect.setVisibility(View.GONE);
            ll_device_connect.setVisibility(View.VISIBLE);
            tv_device_info.setText(R.string.device_connected);
            btn_device_auth.setVisibility(View.GONE);
            btn_device_sync.setVisibility(View.VISIBLE);
        } else {
            tv_device_clean_auth.setVisibility(View.GONE);
            iv_device_pre_connect.setVisibility(View.VISIBLE);
            ll_device_connect.setVisibility(View.GONE);
            tv_device_info.setText(R.string.device_info);
            btn_device_auth.setVisibility(View.VISIBLE);
            btn_device_sync.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes a binding change made while the activity was paused
        // show up.
        updateAuthViews();
    }

    /**
     * The branches differ only in the title: a fixed literal or the localized weloop_auth string.
     * Request code 0 is not checked later, so any OK result is treated as an auth result.
     */
    @OnClick(R2.id.btn_device_auth)
    public void onAuthClick() {
        if (isCoros) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "COROS");
            bundle.putString("url", authUrl);
            startActivityForResult(new Intent(this, DeviceAuthWebActivity.class).putExtras(bundle), 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.weloop_auth));
            bundle.putString("url", authUrl);
            startActivityForResult(new Intent(this, DeviceAuthWebActivity.class).putExtras(bundle), 0);
        }
    }

    @OnClick(R2.id.btn_device_sync)
    public void onSyncClick() {
        if (!syncing) {
            // a manual sync is allowed at most every two minutes
            if (System.currentTimeMillis() - lastSyncTime > 120000L) {
                // Example: a sync finished at 1,000,000 ms and a tap at 1,130,000 ms gives 130,000
                // > 120,000, so a sync starts; a tap at 1,100,000 ms gives 100,000 and shows the
                // toast.
                watchViewModel.syncData(platform);
            } else {
                Toast.makeText(getContext(), R.string.device_already_sync, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R2.id.tv_device_clean_auth)
    public void onCleanAuthClick() {
        // Only the positive button unlinks. A progress dialog is shown first, and the unbind
        // result is handed, on the main thread, to a subscriber built with this activity.
        new MyMaterialDialog.SafeBuilder(this)
                .title(R.string.tips)
                .content(R.string.unbind_tips)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    showProgressDialog(null, true);
                    if (isCoros) {
                        // observeOn the main thread lets the subscriber's callbacks touch views.
                        bindViewModel.unbindCoros()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new WeloopAuthSubscriber(this));
                    } else {
                        bindViewModel.unbindWeloop()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new WeloopAuthCallback(this));
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled web flow leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            showProgressDialog(null, true);
            bindAccount(code);
        }
    }

    /**
     * Sends the authorization code to the platform's authorize call with an observer. onNext
     * refreshes the views through onBindSuccess; onCompleted and onError dismiss the progress
     * dialog, and onError also shows the error message. The two observers are identical apart from
     * which call they are given to.
     */
    public final void bindAccount(String code) {
        showProgressDialog(null, true);
        if (isCoros) {
            bindViewModel.authorizeCoros(code, new Observer<OpenBindModel.OpenInfo>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    showToast(e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onNext(OpenBindModel.OpenInfo info) {
                    onBindSuccess(WatchWeloopAuthActivity.this);
                }
            });
        } else {
            bindViewModel.authorizeWeloop(code, new Observer<OpenBindModel.OpenInfo>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    showToast(e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onNext(OpenBindModel.OpenInfo info) {
                    onBindSuccess(WatchWeloopAuthActivity.this);
                }
            });
        }
    }

    /**
     * Takes the activity explicitly and only refreshes its auth views, switching them to the bound
     * set when isBound now reports true.
     */
    public static void onBindSuccess(WatchWeloopAuthActivity activity) {
        activity.updateAuthViews();
    }
}
