package compat.rx.functions;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

/**
 * An rx Action1 written with the accept method of the newer consumer type: call hands its value
 * to accept, and what accept throws goes down the stream as its error.
 */
public interface DefaultCallHelper<T> extends Action1<T> {

    void accept(T t) throws Exception;

    @Override
    default void call(T t) {
        try {
            accept(t);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
