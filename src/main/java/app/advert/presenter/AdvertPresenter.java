/*
 * Builds advert lists from a local advert cache and refreshes that cache from the network.
 * preloadAdverts fetches the list, saves it and starts media pre-download, then posts a ready
 * event on two buses on the main thread. The home and extra loaders each pick one random unlisted
 * advert per fixed slot type on the io scheduler and drop empty slots. loadFilteredAdverts sends
 * the listener a limited list for one type, with forbidden adverts removed. pickRandomAdvert
 * serves both slot loaders and skips any advert whose id is in today's id list.
 */
package app.advert.presenter;

import co.evterix.advert.bean.Advert;

import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import advert.api.AdvertService;
import app.advert.callback.AdvertListener;
import advert.model.AdvertModel;
import advert.repo.AdvertMediaManager;
import advert.repo.AdvertRepository;
import app.api.ApiFactory;
import app.base.BaseRxPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class AdvertPresenter extends BaseRxPresenter implements AdvertView {
    public AdvertService advertService = ApiFactory.create(AdvertService.class);
    /**
     * Receives loadFilteredAdverts results on the main thread; it is set only in the constructor.
     */
    public AdvertListener listener;
    public EventBus eventBus;

    /**
     * Shared store read by every loader and written by preloadAdverts and saveAdvert, including
     * forbidden adverts and today's id list.
     */
    public AdvertRepository advertCache = new AdvertRepository();
    /**
     * Used here only to start media downloads for freshly fetched adverts.
     */
    public AdvertMediaManager advertHistory = new AdvertMediaManager();

    public AdvertPresenter(AdvertListener listener) {
        this.listener = listener;
        eventBus = EventBus.getDefault();
    }

    /**
     * Cold observable: the cache is read only when subscribed, then emitHomeAdverts runs on the io
     * scheduler and emits one list before completing.
     */
    public Observable<List<Advert>> loadHomeAdverts() {
        return Observable.create(new HomeAdvertOnSubscribe(this), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * The subscription is not kept. doOnNext runs before observeOn, so saving and the media
     * download are started before either ready event is posted.
     */
    public void preloadAdverts() {
        advertService.fetchAdvertList()
                .doOnNext(new Action1<List<Advert>>() {
                    @Override
                    public void call(List<Advert> adverts) {
                        advertCache.saveAdverts(adverts);
                        advertHistory.preDownloadMedia(adverts);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<Advert>>() {
                    @Override
                    public void onNext(List<Advert> adverts) {
                        // Both buses are notified, and the string payload is always "true".
                        eventBus.post(new AdvertModel());
                        LiveEventBus.get("advert_ready", String.class).post("true");
                    }
                });
    }

    /**
     * Works like loadHomeAdverts but draws from the topic slots through emitExtraAdverts.
     */
    public Observable<List<Advert>> loadExtraAdverts() {
        return Observable.create(new ExtraAdvertOnSubscribe(this), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    @Override
    public void saveAdvert(Advert advert) {
        // Marks the advert forbidden off the main thread; the emitted value is ignored and no
        // error callback is supplied.
        Observable.create(emitter -> {
            advertCache.forbidAdvert(advert);
            emitter.onNext(advert);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * One slot per type TOPIC_9 to TOPIC_89 in order; a type with nothing left yields null in its
     * slot before filterNotNull is applied.
     */
    public void emitExtraAdverts(Emitter<List<Advert>> emitter) {
        List<Advert> adverts = new ArrayList<>();
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_9)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_16)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_25)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_32)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_41)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_48)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_57)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_64)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_73)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_80)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.TOPIC_89)));

        // filterNotNull drops the empty slots and keeps slot order, so if only TOPIC_16 and
        // TOPIC_41 have candidates the list has two elements in that order.
        emitter.onNext(CollectionsKt.filterNotNull(adverts));
        emitter.onCompleted();
    }

    @Override
    public void loadFilteredAdverts(int type, int limit) {
        // Reads up to limit adverts of the type and then removes the forbidden ones, so the result
        // can be shorter than limit or empty.
        Observable.create(new Action1<Emitter<List<Advert>>>() {
            @Override
            public void call(Emitter<List<Advert>> emitter) {
                List<Advert> adverts = advertCache.getAdvertsByTypeLimited(type, limit);
                // Iterator.remove is used because removing inside a for-each would throw
                // ConcurrentModificationException; the list returned by the cache must be mutable.
                Iterator<Advert> iterator = adverts.iterator();
                while (iterator.hasNext()) {
                    Advert advert = iterator.next();
                    if (advertCache.getForbidAdvert(advert) != null) {
                        iterator.remove();
                    }
                }
                emitter.onNext(adverts);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<Advert>>() {
                    @Override
                    public void onNext(List<Advert> adverts) {
                        // Runs on the main thread because of the observeOn above.
                        listener.onAdvertsLoaded(adverts);
                    }
                });
    }

    /**
     * One slot per type NEAR_FEED_10 to NEAR_FEED_50; empty types give null slots, the same as the
     * extra adverts.
     */
    public void emitHomeAdverts(Emitter<List<Advert>> emitter) {
        List<Advert> adverts = new ArrayList<>();
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.NEAR_FEED_10)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.NEAR_FEED_20)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.NEAR_FEED_30)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.NEAR_FEED_40)));
        adverts.add(pickRandomAdvert(advertCache.getAdvertsByType(Advert.AdType.NEAR_FEED_50)));
        emitter.onNext(CollectionsKt.filterNotNull(adverts));
        emitter.onCompleted();
    }

    /**
     * Returns one random advert whose id is not in today's id list. It returns null for a null or
     * empty input, or when every advert is already listed. Example: ids 3, 5 and 8 with 5 listed
     * leave 3 and 8, and the shuffle makes each equally likely.
     */
    public final Advert pickRandomAdvert(List<Advert> adverts) {
        if (adverts != null && adverts.size() > 0) {
            // Fetched once per call rather than once per advert; contains on a List scans it
            // linearly.
            List<Integer> viewed = advertCache.getTodayAdvertIds();
            List<Advert> target = new ArrayList<>();
            for (Advert advert : adverts) {
                if (!viewed.contains(advert.getAd_id())) {
                    target.add(advert);
                }
            }
            if (target.size() > 0) {
                Collections.shuffle(target);
                return target.get(0);
            }
        }
        return null;
    }
}
