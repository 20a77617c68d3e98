/*
 * Subscriber base whose onCompleted and onError do nothing with their events, so subclasses need
 * implement only onNext. The constructors pass straight through to rx.Subscriber, for chaining or
 * sharing subscriptions.
 */
package app.rx;

import rx.Subscriber;

public abstract class SafeSubscriber<T> extends Subscriber<T> {
    public final static String TAG = "d";

    public SafeSubscriber() {
        super();
    }

    public SafeSubscriber(Subscriber<?> subscriber) {
        super(subscriber);
    }

    public SafeSubscriber(Subscriber<?> subscriber, boolean shareSubscriptions) {
        super(subscriber, shareSubscriptions);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String message = "EXCEPTION  ==>" + e.getMessage();
    }
}
