/*
 * Screen that binds or unbinds one watch account and starts manual syncs. onCreate binds the
 * views, takes three ViewModels and the stored last sync time, draws the bound or unbound state
 * and starts observing sync and bind results. The auth button opens DeviceAuthWebActivity for a
 * result; an OK result shows a progress dialog and calls authorize, and a confirmed unbind dialog
 * does the same before unbind. Bind and unbind answers reach onAuthResult, which reloads the
 * profile and redraws; subclasses set platform, titleRes, logoRes and authUrl in their
 * constructors and may override authorize and unbind.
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
import co.evterix.app.watch.viewmodel.WatchAuthViewModel;
import co.evterix.app.watch.viewmodel.WatchViewModel;
import co.evterix.app.widget.MyMaterialDialog;

import app.net.result.Result2;
import app.util.KeyValueStore;

import rx.Observer;

/**
 * J.TOUR 手表授权界面: the vendor's authorisation page hands back the account's token, which
 * WatchAuthViewModel binds; after a bind or unbind the bindings are read again from the server.
 */
public class DeviceAuthJTourActivity extends AppCompactBaseActivity {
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

    /** the platform, its title, logo and sync-time key; the Huami and Ezon screens set their own */
    public String platform = "jtour";
    public int titleRes = R.string.jtour_auth;
    public int logoRes = R.drawable.ic_jtour;

    /**
     * Set in onCreate; updateAuthViews and the subclasses' authorize and unbind read it, so none
     * of them may run before onCreate.
     */
    public BindViewModel bindViewModel;
    public WatchViewModel watchViewModel;
    public WatchAuthViewModel watchAuthViewModel;
    /**
     * Milliseconds of the last finished sync, loaded from and saved to KeyValueStore under
     * "sync_time_" plus platform, so each platform keeps its own time; 0 when none was stored,
     * which lets the first manual sync through.
     */
    public long lastSyncTime;
    /**
     * True from a status -232 until the next other status; while it is true a sync tap does
     * nothing.
     */
    public boolean syncing;

    /** DeviceAuthWebActivity returns the token, openId, refreshToken and expiresIn of this redirect */
    public String authUrl = "https://open.jtour.example/oauth2/authorize?client_id=YOUR_JTOUR_CLIENT_ID&redirect_uri=https://www.runapp.example/auth/jtour&response_type=token";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        // setContentView must run first, because ButterKnife.bind looks the annotated views up in
        // that layout.
        ButterKnife.bind(this);
        // platform, titleRes and logoRes are only read from onCreate on, after a subclass
        // constructor has run, so the subclass's values are the ones used.
        setTitle(titleRes);
        iv_device_connect.setImageResource(logoRes);
        iv_device_pre_connect.setImageResource(logoRes);
        bindViewModel = ViewModelProviders.of(this).get(BindViewModel.class);
        watchViewModel = ViewModelProviders.of(this).get(WatchViewModel.class);
        watchAuthViewModel = ViewModelProviders.of(this).get(WatchAuthViewModel.class);
        lastSyncTime = KeyValueStore.getInstance().getLong("sync_time_" + platform, 0L);
        // bindViewModel must already be set here, because updateAuthViews asks it for the bind
        // state.
        updateAuthViews();
        observeSyncState();
        // Bind and unbind answers share one handler; both are observed with this activity as
        // lifecycle owner, so they stop being delivered once it is destroyed.
        watchAuthViewModel.getJtourBindResult().observe(this, this::onAuthResult);
        watchAuthViewModel.getJtourUnBindResult().observe(this, this::onAuthResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the screen returns, for example after the authorisation page closes.
        updateAuthViews();
    }

    public final void observeSyncState() {
        watchViewModel.getResultLiveData().observe(this, result -> {
            // Null results are ignored; any status other than -232 and 0 resets the button without
            // touching the saved time.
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
                // Only a finished sync moves and stores lastSyncTime, which starts the two-minute
                // wait in onSyncClick.
                lastSyncTime = System.currentTimeMillis();
                KeyValueStore.getInstance().putLong("sync_time_" + platform, lastSyncTime);
                Toast.makeText(getContext(), R.string.device_already_sync, Toast.LENGTH_SHORT).show();
            } else {
                syncing = false;
                btn_device_sync.setText(R.string.device_sync_manual);
                btn_device_sync.setTextColor(Color.WHITE);
            }
        });
    }

    public final void updateAuthViews() {
        // The bound branch shows the unbind text, the connected logo row, the sync button and the
        // hint and hides the auth button; the unbound branch shows and hides exactly the opposite
        // set.
        if (bindViewModel.isBound(platform)) {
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

    /**
     * A bind or unbind answer: an error is shown, a success reloads the bindings the views read.
     */
    public final void onAuthResult(Result2<?> result) {
        // An error skips the profile reload, so the views keep their previous state; the progress
        // dialog opened before a bind or unbind is closed on every path, here or when the reload
        // completes or fails.
        if (result instanceof Result2.Error) {
            dismissProgressDialog();
            showToast(((Result2.Error) result).getExceptionInfo().getMessage());
            return;
        }
        // Reloads the bindings through bindViewModel and redraws from them on each profile
        // emitted.
        bindViewModel.subscribeProfile(new Observer<OpenBindModel>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onNext(OpenBindModel openBindModel) {
                updateAuthViews();
            }
        });
    }

    @OnClick(R2.id.btn_device_auth)
    public void onAuthClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(titleRes));
        bundle.putString("url", authUrl);
        // Request code 0; onActivityResult does not check it and acts on any OK result.
        startActivityForResult(new Intent(this, DeviceAuthWebActivity.class).putExtras(bundle), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page opens no progress dialog, since the dialog is shown only on this
        // branch.
        if (resultCode == Activity.RESULT_OK) {
            showProgressDialog(null, true);
            authorize(data);
        }
    }

    /** Binds the account the authorisation page handed back. */
    public void authorize(Intent data) {
        // Four extras are read from the result intent; a missing one arrives as null.
        watchAuthViewModel.bindJtour(data.getStringExtra("token"), data.getStringExtra("openId"),
                data.getStringExtra("refreshToken"), data.getStringExtra("expiresIn"));
    }

    public void unbind() {
        watchAuthViewModel.unBindJtour();
    }

    @OnClick(R2.id.btn_device_sync)
    public void onSyncClick() {
        // Taps during a sync are ignored without a message.
        if (!syncing) {
            // a manual sync is allowed at most every two minutes
            if (System.currentTimeMillis() - lastSyncTime > 120000L) {
                watchViewModel.syncData(platform);
            } else {
                Toast.makeText(getContext(), R.string.device_already_sync, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R2.id.tv_device_clean_auth)
    public void onCleanAuthClick() {
        // The progress dialog is shown only once the user confirms, and unbind, which subclasses
        // may override, sends the request.
        new MyMaterialDialog.SafeBuilder(this)
                .title(R.string.tips)
                .content(R.string.unbind_tips)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    showProgressDialog(null, true);
                    unbind();
                })
                .show();
    }
}
