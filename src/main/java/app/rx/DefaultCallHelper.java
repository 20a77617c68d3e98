package app.rx;

import rx.functions.Action1;

/**
 * An RxJava 1 {@link Action1} written with the RxJava 2 name: implement {@link #accept}, and
 * {@code doOnNext(...)} calls it through {@link #call}.
 */
public interface DefaultCallHelper<T> extends Action1<T> {

    void accept(T t);

    @Override
    default void call(T t) {
        accept(t);
    }
}
