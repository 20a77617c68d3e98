/*
 * Subscriber for a request on the Suunto preview screen: each result calls refreshFrom, and
 * completion or error dismisses the progress dialog, an error also toasting its message.
 */
package watch.ui.auth;

import co.evterix.app.watch.ui.DeviceAuthSuuntoPreviewActivity;

import org.json.JSONObject;

import rx.Subscriber;

public class SuuntoAuthSubscriber extends Subscriber<JSONObject> {

    public final DeviceAuthSuuntoPreviewActivity activity;


    public SuuntoAuthSubscriber(DeviceAuthSuuntoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        // e.getMessage() may be null, and is passed to showToast unchanged.
        activity.showToast(e.getMessage());
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        DeviceAuthSuuntoPreviewActivity.refreshFrom(activity);
    }
}
