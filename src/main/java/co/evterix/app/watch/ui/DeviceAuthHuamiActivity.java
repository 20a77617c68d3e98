package co.evterix.app.watch.ui;

import android.content.Intent;

import org.json.JSONObject;

import co.evterix.app.watch.R;
import co.evterix.app.watch.entity.OpenBindModel;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import watch.ui.auth.HuamiAuthSubscriber;

/**
 * 华米手表授权界面: the J.TOUR screen's views, sync and unbind dialog for the "huami" platform; the
 * authorisation page's code is bound through BindViewModel, the unbind answer goes through
 * HuamiAuthSubscriber; both refresh the bind state shown.
 */
public class DeviceAuthHuamiActivity extends DeviceAuthJTourActivity {

    public DeviceAuthHuamiActivity() {
        platform = "huami";
        titleRes = R.string.huami_auth;
        logoRes = R.drawable.logo_huami;
        // DeviceAuthWebActivity returns the code of this redirect
        authUrl = "https://open.huami.example/oauth2/authorize?client_id=YOUR_HUAMI_CLIENT_ID&redirect_uri=https://www.runapp.example/auth&state=123&response_type=code";
    }

    @Override
    public void authorize(Intent data) {
        bindViewModel.authorize(platform, data.getStringExtra("code"), new Observer<OpenBindModel.OpenInfo>() {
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
            public void onNext(OpenBindModel.OpenInfo info) {
                refreshBindState(DeviceAuthHuamiActivity.this);
            }
        });
    }

    @Override
    public void unbind() {
        bindViewModel.unbind(platform)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unbindSubscriber());
    }

    public Subscriber<JSONObject> unbindSubscriber() {
        return new HuamiAuthSubscriber(this);
    }

    public static void refreshBindState(DeviceAuthHuamiActivity activity) {
        activity.updateAuthViews();
    }
}
