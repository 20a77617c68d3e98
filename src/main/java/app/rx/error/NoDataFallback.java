package app.rx.error;

import co.evterix.app.exception.NoDataFieldException;

import io.reactivex.functions.Function;

import rx.Observable;

/**
 * Turns a NoDataFieldException (direct or as cause) into a single null item;
 * any other error is passed on.
 */
public class NoDataFallback<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) {
        // The check covers the error itself and its direct cause only, one level deep.
        if (isNoDataError(throwable)) {
            // Downstream subscribers must accept a null item in place of data.
            return Observable.just(null);
        }

        return Observable.error(throwable);
    }

    public boolean isNoDataError(Throwable throwable) {
        return (throwable.getCause() instanceof NoDataFieldException)
                || throwable instanceof NoDataFieldException;
    }
}
