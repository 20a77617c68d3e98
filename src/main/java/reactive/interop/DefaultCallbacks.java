/*
 * Each rx subscription builds a new SubscriberEmitter around the Subscriber. Its onNext, onError
 * and onComplete check isUnsubscribed before forwarding. Disposables and cancellables handed to
 * the emitter are added to the subscriber, so unsubscribing on the rx side disposes or cancels
 * them.
 */
package reactive.interop;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Lets an RxJava 1 Observable be created with the RxJava 2 emitter callbacks: each subscriber is
 * handed to subscribe(emitter) behind an ObservableEmitter, and an exception thrown there reaches
 * the subscriber as its error.
 */
public abstract class DefaultCallbacks<T> implements Observable.OnSubscribe<T> {

    /**
     * Runs synchronously inside call, once for each subscriber. It may signal at once or keep the
     * emitter and signal later.
     */
    public abstract void subscribe(ObservableEmitter<T> emitter) throws Exception;

    @Override
    public final void call(Subscriber<? super T> subscriber) {
        SubscriberEmitter<T> emitter = new SubscriberEmitter<>(subscriber);
        try {
            subscribe(emitter);
        } catch (Throwable e) {
            // A throw that happens after unsubscription is dropped, because onError checks
            // isUnsubscribed first.
            emitter.onError(e);
        }
    }

    public static final class SubscriberEmitter<T> implements ObservableEmitter<T> {
        public final Subscriber<? super T> subscriber;

        public SubscriberEmitter(Subscriber<? super T> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onNext(T value) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(error);
            }
        }

        @Override
        public void onComplete() {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }

        @Override
        public void setDisposable(Disposable d) {
            // Each call adds another subscription; a disposable set earlier stays attached and is
            // disposed along with the new one.
            subscriber.add(Subscriptions.create(d::dispose));
        }

        @Override
        public void setCancellable(Cancellable c) {
            subscriber.add(Subscriptions.create(() -> {
                try {
                    c.cancel();
                } catch (Exception ignored) {
                    // nothing left to tell: the subscriber is gone
                }
            }));
        }

        @Override
        public boolean isDisposed() {
            // Reports disposed exactly when the rx subscriber has unsubscribed, since the emitter
            // keeps no state of its own.
            return subscriber.isUnsubscribed();
        }

        @Override
        public ObservableEmitter<T> serialize() {
            // Creates no wrapper, so callers must not signal from several threads at once.
            return this;
        }

        @Override
        public boolean tryOnError(Throwable t) {
            // Returns false only when the subscriber has unsubscribed, letting the caller route
            // the undeliverable error elsewhere.
            if (subscriber.isUnsubscribed()) {
                return false;
            }
            subscriber.onError(t);
            return true;
        }
    }
}
