// Stand-in for DBFlow 4's dbflow-rx RXSQLite (com.raizlabs.android.dbflow.rx.language), RxJava 1.
package com.raizlabs.android.dbflow.rx.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

/**
 * Wraps a query so that it runs when its RxJava 1 result is subscribed to.
 */
public final class RXSQLite {

    private RXSQLite() {
    }

    public static <T> RXModelQueriableImpl<T> rx(ModelQueriable<T> modelQueriable) {
        return new RXModelQueriableImpl<T>(modelQueriable);
    }
}
