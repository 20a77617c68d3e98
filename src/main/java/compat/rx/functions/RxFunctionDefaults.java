package compat.rx.functions;

import rx.functions.Func1;

/**
 * An rx Func1 written with the apply method of the newer function type: call hands its value to
 * apply.
 */
public interface RxFunctionDefaults<T, R> extends Func1<T, R> {

    R apply(T t);

    @Override
    default R call(T t) {
        return apply(t);
    }
}
