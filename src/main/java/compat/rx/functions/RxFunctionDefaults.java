package compat.rx.functions;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * An rx Func1 written with the apply method of the newer function type: call hands its value to
 * apply, and what apply throws goes down the stream as its error.
 */
public interface RxFunctionDefaults<T, R> extends Func1<T, R> {

    R apply(T t) throws Exception;

    @Override
    default R call(T t) {
        try {
            return apply(t);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
