/*
 * Adapter that lets Observable.create call AdvertPresenter.emitExtraAdverts on subscription, so
 * each subscriber triggers a fresh draw of extra adverts from the cache.
 */
package app.advert.presenter;

import co.evterix.advert.bean.Advert;

import rx.Emitter;
import rx.functions.Action1;

import java.util.List;

public final class ExtraAdvertOnSubscribe implements Action1<Emitter<List<Advert>>> {
    private final AdvertPresenter presenter;

    public ExtraAdvertOnSubscribe(AdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Emitter<List<Advert>> emitter) {
        presenter.emitExtraAdverts(emitter);
    }
}
