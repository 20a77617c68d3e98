package app.rx;

import rx.functions.Func1;

/**
 * An RxJava 1 {@link Func1} written with the RxJava 2 name: implement {@link #apply}, and
 * {@code map(...)} calls it through {@link #call}.
 */
public interface RxFunctionDefaults<T, R> extends Func1<T, R> {

    R apply(T t);

    @Override
    default R call(T t) {
        return apply(t);
    }
}
