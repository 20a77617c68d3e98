/*
 * Subscriber for a request on the Huami auth screen: each emitted result triggers
 * refreshBindState, and an error shows its message as a toast.
 */
package watch.ui.auth;

import co.evterix.app.watch.ui.DeviceAuthHuamiActivity;

import org.json.JSONObject;

import rx.Subscriber;

public class HuamiAuthSubscriber extends Subscriber<JSONObject> {
    public final DeviceAuthHuamiActivity activity;
    public HuamiAuthSubscriber(DeviceAuthHuamiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        // onNext leaves the progress dialog up; it is dismissed by onCompleted after the last
        // result.
        DeviceAuthHuamiActivity.refreshBindState(activity);
    }
}
