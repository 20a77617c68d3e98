/*
 * Holds a data object and a plain list of subscriptions for a presenter driven through the
 * Lifecycle2 callbacks. Observers built from BaseObserver register themselves when they are
 * created. pause prunes the ones that have already finished, and destroy unsubscribes and drops
 * all that remain.
 */
package app.base;

import android.os.Bundle;

import app.loading.NoOpLoadingView;
import app.rx.CancellableSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class BasePresenter<T> implements Lifecycle2 {

    public List<Subscription> subscriptions = new ArrayList<>();

    public T data;

    public BasePresenter(T data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each observer needs an enclosing presenter and lands in that
     * presenter's list at construction, before it is subscribed.
     */
    public abstract class BaseObserver<T> extends CancellableSubscriber<T> {

        public BaseObserver() {
            super(new NoOpLoadingView());
            addSubscription(this);
        }

    }

    public final void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Removes subscriptions that are already unsubscribed.
     */
    @Override
    public void pause() {
        // Removing through the iterator lets entries be dropped mid-loop without a
        // ConcurrentModificationException; live subscriptions stay in the list.
        for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
            Subscription subscription = it.next();
            if (subscription.isUnsubscribed()) {
                it.remove();
            }
        }
    }

    /**
     * Clear all subscriptions
     */
    public void clearSubscriptions() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    public T getData() {
        return data;
    }

    @Override
    public void onCreate(Bundle state) {
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        clearSubscriptions();
    }
}
