// Stand-in for DBFlow 4's dbflow-rx RXModelQueriableImpl (com.raizlabs.android.dbflow.rx.language), RxJava 1.
package com.raizlabs.android.dbflow.rx.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;

/**
 * A query whose results come as RxJava 1 {@link Single}s; the query runs on each subscription,
 * on the subscribing thread.
 */
public class RXModelQueriableImpl<T> {

    private final ModelQueriable<T> innerQueriable;

    RXModelQueriableImpl(ModelQueriable<T> innerQueriable) {
        this.innerQueriable = innerQueriable;
    }

    public Single<List<T>> queryList() {
        return Single.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return innerQueriable.queryList();
            }
        });
    }

    /**
     * Emits the first matching model, or null when none matches.
     */
    public Single<T> querySingle() {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return innerQueriable.querySingle();
            }
        });
    }
}
