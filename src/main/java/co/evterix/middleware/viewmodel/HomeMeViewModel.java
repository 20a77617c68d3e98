package co.evterix.middleware.viewmodel;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.bean.PublishBadge;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.HomeMeVipAdvert;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import app.provider.AdvertProvider2;
import app.provider.ProviderManager;
import app.util.KeyValueStore;

import java.util.List;
import java.util.Set;

/**
 * The profile tab: the crew count, the membership adverts and whether a badge came since the
 * badges were last looked at.
 */
public class HomeMeViewModel extends RxViewModel {
    /** Advert positions of the membership hint, the membership dialog and the privilege card. */
    public static final int ADVERT_VIP_HINT = 55;
    public static final int ADVERT_VIP_DIALOG = 58;
    public static final int ADVERT_VIP_PRIVILEGE = 56;

    public static final String KEY_SEEN_BADGES = "home_me_seen_badges";

    public RxLiveData<Integer> crewCount = new RxLiveData<>();
    public RxLiveData<HomeMeVipAdvert> vipAdvert = new RxLiveData<>();

    public static void subscribeMain(ObservableEmitter<Integer> emitter) {
        emitter.onNext(ProviderManager.crewProvider().getCrewCount());
        emitter.onComplete();
    }

    /**
     * Refreshes the crews first, then emits their count.
     */
    public static void subscribeAlt(ObservableEmitter<Integer> emitter) {
        ProviderManager.crewProvider().refreshCrews();
        subscribeMain(emitter);
    }

    public void loadBadgeCount() {
        Observable.create(HomeMeViewModel::subscribeMain)
                .subscribeOn(Schedulers.io())
                .subscribe(count -> crewCount.postValue(count), Throwable::printStackTrace);
    }

    /**
     * Refreshes the crews on the calling (main) thread, as their live data is observed there; the crew events
     * that the refresh posts load the count again.
     */
    public void refreshCrew() {
        ProviderManager.crewProvider().refreshCrews();
    }

    public void loadVipAdvert() {
        AdvertProvider2 adverts = ProviderManager.advertProvider();
        PublicAdvert hint = adverts.getAdvert(ADVERT_VIP_HINT);
        PublicAdvert dialog = adverts.getAdvert(ADVERT_VIP_DIALOG);
        PublicAdvert privilege = adverts.getAdvert(ADVERT_VIP_PRIVILEGE);
        vipAdvert.postValue(new HomeMeVipAdvert(hint, dialog, privilege));
    }

    public static Set<String> seenBadges() {
        return KeyValueStore.getUserStore().getStringSet(KEY_SEEN_BADGES);
    }

    /**
     * True when one of the earned badges has not been seen yet.
     */
    public boolean hasNewBadge(List<PublishBadge> badges) {
        if (badges == null) {
            return false;
        }
        Set<String> seen = seenBadges();
        for (PublishBadge badge : badges) {
            if (badge.isAcquire() && !seen.contains(badge.getImageUrl())) {
                return true;
            }
        }
        return false;
    }

    public void markBadgesRead(List<PublishBadge> badges) {
        if (badges == null) {
            return;
        }
        Set<String> seen = seenBadges();
        for (PublishBadge badge : badges) {
            if (badge.isAcquire()) {
                seen.add(badge.getImageUrl());
            }
        }
        KeyValueStore.getUserStore().putStringSet(KEY_SEEN_BADGES, seen);
    }
}
