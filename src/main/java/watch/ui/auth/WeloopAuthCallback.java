/*
 * Subscriber for a request on the Weloop auth screen, behaving exactly like WeloopAuthSubscriber:
 * each result calls onBindSuccess, and an error toasts its message.
 */
package watch.ui.auth;

import co.evterix.app.watch.ui.WatchWeloopAuthActivity;

import org.json.JSONObject;

import rx.Subscriber;

public class WeloopAuthCallback extends Subscriber<JSONObject> {
    public final WatchWeloopAuthActivity activity;

    public WeloopAuthCallback (WatchWeloopAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Dismissal happens only on completion or error, so the dialog stays up while results
        // arrive.
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        WatchWeloopAuthActivity.onBindSuccess(activity);
    }
}
