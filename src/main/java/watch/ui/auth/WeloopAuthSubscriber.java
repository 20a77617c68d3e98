/*
 * Subscriber that reports a Weloop request back to its screen: results call onBindSuccess,
 * completion dismisses the progress dialog, and an error dismisses it and toasts the message.
 */
package watch.ui.auth;

import co.evterix.app.watch.ui.WatchWeloopAuthActivity;

import org.json.JSONObject;

import rx.Subscriber;

public class WeloopAuthSubscriber extends Subscriber<JSONObject> {

    public final WatchWeloopAuthActivity activity;

    public WeloopAuthSubscriber(WatchWeloopAuthActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompleted() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        // The toast shows the throwable's own message text.
        activity.showToast(e.getMessage());
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        WatchWeloopAuthActivity.onBindSuccess(activity);
    }
}
