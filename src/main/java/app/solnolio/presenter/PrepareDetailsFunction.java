package app.solnolio.presenter;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Single shared instance of the flatMap step used by fetchDetails, handing the raw list to
 * DetailListPresenter.prepareDetails.
 */
final class PrepareDetailsFunction implements Function {

    private PrepareDetailsFunction () {}
    public static final PrepareDetailsFunction INSTANCE = new PrepareDetailsFunction();


    @Override
    public final Object apply(Object obj) {
        return DetailListPresenter.prepareDetails((List) obj);
    }
}
