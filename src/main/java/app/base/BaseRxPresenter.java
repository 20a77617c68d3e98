/*
 * Gathers every RxObserver and wrapped Disposable of a presenter into one CompositeSubscription,
 * so a single unsubscribe call cancels them all.
 */
package app.base;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.DisposableSubscription;

import app.loading.LoadingView;
import app.loading.NoOpLoadingView;
import app.rx.CancellableSubscriber;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseRxPresenter implements Unsubscribable {
    public CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void unsubscribe() {
        // Once a CompositeSubscription is unsubscribed, RxJava unsubscribes anything added to it
        // later right away, so observers created after this call are cancelled at once.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    public abstract class RxObserver<T> extends CancellableSubscriber<T> {

        public RxObserver() {
            super(new NoOpLoadingView());
            addSubscription(this);
        }

        public RxObserver(LoadingView loadingView) {
            super(loadingView, true);
            addSubscription(this);
        }

        public RxObserver(LoadingView loadingView, boolean showError) {
            super(loadingView, showError);
            addSubscription(this);
        }
    }

    public final void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void addDisposable(Disposable disposable) {
        // The wrapper lets an RxJava 2 Disposable be held and cancelled by the same RxJava 1
        // composite.
        this.addSubscription(new DisposableSubscription(disposable));
    }
}
