package app.user.detail;

import app.rx.SafeSubscriber;

/**
 * The subscriber of the user presenters' loads: the presenters give onNext; completion and errors
 * end quietly, as in SafeSubscriber.
 */
public abstract class PresenterSubscriber<T> extends SafeSubscriber<T> {
}
