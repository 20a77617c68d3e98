package co.evterix.app.watch.ui;

import org.json.JSONObject;

import co.evterix.app.watch.R;

import rx.Subscriber;

import watch.ui.auth.EzonAuthSubscriber;

/**
 * 宜准账号网页授权界面: the Huami screen's authorisation, sync and unbind for the "ezon" platform; the code
 * the web authorisation page returns is bound through BindViewModel, the unbind answer goes through
 * EzonAuthSubscriber; both update the views.
 */
public class WatchEzonWebAuthActivity extends DeviceAuthHuamiActivity {

    public WatchEzonWebAuthActivity() {
        platform = "ezon";
        titleRes = R.string.ezon_auth;
        logoRes = R.drawable.ic_ezon;
        authUrl = "https://open.ezon.example/oauth2/authorize?client_id=YOUR_EZON_CLIENT_ID&redirect_uri=http://www.runapp.example/auth/ezon&state=123&response_type=code";
    }

    @Override
    public Subscriber<JSONObject> unbindSubscriber() {
        return new EzonAuthSubscriber(this);
    }

    public static void updateViewsOf(WatchEzonWebAuthActivity activity) {
        refreshBindState(activity);
    }
}
