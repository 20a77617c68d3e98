package compat.rx.functions;

import rx.functions.Action1;

/**
 * An rx Action1 written with the accept method of the newer consumer type: call hands its value
 * to accept.
 */
public interface DefaultCallHelper<T> extends Action1<T> {

    void accept(T t);

    @Override
    default void call(T t) {
        accept(t);
    }
}
