/*
 * Subscriber for a request on the Ezon web auth screen: each result makes the screen refresh
 * through updateViewsOf, and an error shows its message as a toast.
 */
package watch.ui.auth;

import co.evterix.app.watch.ui.WatchEzonWebAuthActivity;

import org.json.JSONObject;

import rx.Subscriber;

public class EzonAuthSubscriber extends Subscriber<JSONObject> {

    public final WatchEzonWebAuthActivity activity;

    public EzonAuthSubscriber(WatchEzonWebAuthActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // RxJava delivers either onCompleted or onError, never both, so the progress dialog is
        // dismissed once on either outcome.
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        WatchEzonWebAuthActivity.updateViewsOf(activity);
    }
}
