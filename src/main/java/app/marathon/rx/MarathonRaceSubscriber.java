package app.marathon.rx;

import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stateless singleton that hands the emitter to the activity's static advert fetch.
 */
public final class MarathonRaceSubscriber implements ObservableOnSubscribe {
    public static final MarathonRaceSubscriber instance = new MarathonRaceSubscriber();

    private MarathonRaceSubscriber() {
    }

    @Override
    public final void subscribe(ObservableEmitter it) throws Exception {
        // Emission and completion are left to fetchAdverts.
        MarathonRaceListActivity.fetchAdverts(it);
    }
}
