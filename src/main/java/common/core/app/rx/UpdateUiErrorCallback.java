package common.core.app.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber of a load whose result the caller puts on screen in onNext; the caller's onError
 * shows the failure and calls this one, which logs it.
 */
public abstract class UpdateUiErrorCallback<T> extends Subscriber<T> {
    private static final String TAG = "UpdateUiErrorCallback";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, e);
    }
}
