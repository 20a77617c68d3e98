package app.marathon.rx;

import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;

import co.evterix.advert.bean.Advert;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Stateless singleton that hands the subscriber to the activity's static advert fetch.
 */
public final class MarathonRaceSubscriber implements Observable.OnSubscribe<List<Advert>> {
    public static final MarathonRaceSubscriber instance = new MarathonRaceSubscriber();

    private MarathonRaceSubscriber() {
    }

    @Override
    public final void call(Subscriber<? super List<Advert>> it) {
        // Emission and completion are left to fetchAdverts.
        MarathonRaceListActivity.fetchAdverts(it);
    }
}
