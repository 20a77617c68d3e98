package app.rx.error;

import co.evterix.app.exception.NoDataFieldException;

import rx.functions.Func1;

import rx.Observable;

/**
 * Turns a NoDataFieldException (direct or as cause) into a single null item;
 * any other error is passed on.
 */
public class NoDataFallback<T> implements Func1<Throwable, Observable<T>> {

    @Override
    public Observable<T> call(Throwable throwable) {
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
