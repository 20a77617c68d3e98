package app.advert.presenter;

import co.evterix.advert.bean.Advert;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Bridges Observable.create to the presenter so the home advert list is built on the subscribing
 * thread, which loadHomeAdverts sets to io.
 */
public final class HomeAdvertOnSubscribe implements ObservableOnSubscribe<List<Advert>> {
    private final AdvertPresenter presenter;

    public HomeAdvertOnSubscribe(AdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<Advert>> emitter) throws Exception {
        presenter.emitHomeAdverts(emitter);
    }
}
