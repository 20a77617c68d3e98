package io.reactivex.disposables;

import rx.Subscription;

/**
 * An rx Subscription over a 2.x Disposable, so both kinds can be kept in one CompositeSubscription.
 */
public class DisposableSubscription implements Subscription {

    public final Disposable disposable;

    public DisposableSubscription(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void unsubscribe() {
        disposable.dispose();
    }

    @Override
    public boolean isUnsubscribed() {
        return disposable.isDisposed();
    }
}
