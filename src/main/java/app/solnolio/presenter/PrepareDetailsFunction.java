/*
 * Adapts DetailListPresenter.prepareDetails to a raw Func1 so it can be given to flatMap, and one
 * shared instance serves every call.
 */
package app.solnolio.presenter;

import rx.functions.Func1;

import java.util.List;

final class PrepareDetailsFunction implements Func1 {

    private PrepareDetailsFunction () {}
    public static final PrepareDetailsFunction INSTANCE = new PrepareDetailsFunction();


    @Override
    public final Object call(Object obj) {
        return DetailListPresenter.prepareDetails((List) obj);
    }
}
