/*
 * Adapts a 2.x ObservableEmitter onto an rx 1 Subscriber, so a 2.x ObservableOnSubscribe source
 * can drive an rx Observable through create. Items, errors and completion go straight to the
 * subscriber. Disposal unsubscribes the subscriber and disposes any disposable set through
 * setDisposable. While such a disposable is set, isDisposed reports its state instead of the
 * subscriber's.
 */
package io.reactivex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import reactive.interop.DefaultCallbacks;
import rx.Subscriber;

public class SubscriberObservableEmitter<T> implements ObservableEmitter<T>, Disposable {
	public Subscriber<? super T> subscriber;
	public Disposable disposable;

	public SubscriberObservableEmitter(Subscriber<? super T> subscriber) {
		this.subscriber = subscriber;
	}

	/**
	 * An rx Observable whose each subscriber is fed by the 2.x source through an emitter of this
	 * kind; what the source throws reaches the subscriber's onError.
	 */
	public static <T> rx.Observable<T> create(final ObservableOnSubscribe<T> source) {
		return rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<T>() {
			@Override
			public void call(Subscriber<? super T> subscriber) {
				SubscriberObservableEmitter<T> emitter = new SubscriberObservableEmitter<>(subscriber);
				try {
					source.subscribe(emitter);
				} catch (Throwable e) {
					// If the subscriber has already unsubscribed, the error is dropped and
					// tryOnError returns false.
					emitter.tryOnError(e);
				}
			}
		});
	}

	@Override
	public ObservableEmitter<T> serialize() {
		// Returns this emitter itself, with no added ordering or locking around calls.
		return this;
	}

	@Override
	public void onNext(T t) {
		subscriber.onNext(t);
	}

	@Override
	public void onError(Throwable error) {
		subscriber.onError(error);
	}

	@Override
	public void onComplete() {
		subscriber.onCompleted();
	}

	@Override
	public boolean tryOnError(Throwable error) {
		// A null error is replaced by a NullPointerException, because 2.x does not allow nulls.
		if (error == null) {
			error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
		}
		// The error is delivered only while not disposed. Because dispose runs in finally, the
		// emitter ends up disposed even if onError throws, and a second call then returns false.
		if (!isDisposed()) {
			try {
				subscriber.onError(error);
			} finally {
				dispose();
			}

			return true;
		}
		return false;
	}

	@Override
	public void setCancellable(Cancellable cancellable) {
		// Runs once the subscriber unsubscribes, which dispose also brings about.
		new DefaultCallbacks.SubscriberEmitter<T>(subscriber).setCancellable(cancellable);
	}

	@Override
	public void setDisposable(Disposable disposable) {
		this.disposable = disposable;
	}

	@Override
	public void dispose() {
		if (subscriber != null) {
			subscriber.unsubscribe();
		}
		if (disposable != null) {
			disposable.dispose();
		}
	}

	@Override
	public boolean isDisposed() {
		// Example: after setDisposable(d), isDisposed follows d.isDisposed() even if the
		// subscriber has unsubscribed.
		if (disposable == null) {
			return subscriber.isUnsubscribed();
		}
		return disposable.isDisposed();
	}

}
