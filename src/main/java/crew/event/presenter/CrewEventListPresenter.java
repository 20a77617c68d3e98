/*
 * Loads a crew's event list for the EventsCallback view, either from the network or from local
 * caches alone. loadEventList fetches tier events and crew events in parallel and stores each
 * response in its cache. It sets source 1 on the tier events, then zips the two streams into one
 * list sorted newest first. loadLocalEvents builds the same mixed list from the two caches without
 * any request and appends it to the view. The repositories, both API services and the comparator
 * are created once in the constructor and shared by both methods.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.crew.ui.event.EventsCallback;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;
import crew.api.CrewTierAndCityEventApi;
import crew.api.CrewEventListApi;
import crew.event.cache.EventCache;
import crew.event.cache.EventRepository;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import compat.rx.functions.DefaultCallHelper;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import rx.Observable;
import rx.Subscriber;

public class CrewEventListPresenter extends BasePresenter<EventsCallback> implements CrewEventListView {

    /**
     * Holds crew events; loadEventList replaces them from the network, and both load paths read
     * them back by crew id.
     */
    private EventRepository eventModel;
    /**
     * Holds tier events saved under crew id and tier value m; loadLocalEvents reads them back by
     * crew id.
     */
    private EventCache crewModel;
    private CrewEventListApi eventService;
    private CrewTierAndCityEventApi crewService;
    /**
     * Shared by both load paths, so lists from the network and from the caches reach the view in
     * the same order.
     */
    private CreateTimeComparator comparator;

    public CrewEventListPresenter(EventsCallback view) {
        super(view);

        this.eventModel = new EventRepository();
        this.crewModel = new EventCache();
        this.eventService = ApiFactory.create(CrewEventListApi.class);
        this.crewService = ApiFactory.create(CrewTierAndCityEventApi.class);
        comparator = new CreateTimeComparator();
    }

    @Override
    public void loadEventList(final int crewId, final int m) {
        // Every subscriber callback dismisses the dialog, so whichever of onNext, onError or
        // onCompleted arrives first closes it.
        getData().showProgressDialog(R.string.loading);

        Observable<List<CrewEventV2>> tierEvent = crewService.getCrewEvents(crewId, m)
                .doOnNext(new DefaultCallHelper<List<CrewEventV2>>() {
                    @Override
                    public void accept(List<CrewEventV2> list) {
                        // Saves the tier events before they are tagged below; loadLocalEvents sets
                        // their source again when it reads them back.
                        crewModel.saveEvents(list, crewId, m);
                    }
                }).flatMap(new RxFunctionDefaults<List<CrewEventV2>, Observable<List<CrewEventV2>>>() {
                    @Override
                    public Observable<List<CrewEventV2>> apply(final List<CrewEventV2> list) {
                        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<List<CrewEventV2>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<CrewEventV2>> subscriber) {
                                // Sets source 1 on every tier event, the same tagging
                                // loadLocalEvents applies to cached tier events.
                                for (int i = 0, size = list.size(); i < size; i++) {
                                    list.get(i).setEventSource(1);
                                }

                                subscriber.onNext(list);
                            }
                        });
                    }
                });

        Observable<List<CrewEventV2>> goldenEvent = eventService.getCrewEventList(crewId, 1)
                .doOnNext(new DefaultCallHelper<List<CrewEventV2>>() {
                    @Override
                    public void accept(List<CrewEventV2> crewEventV2s) {
                        // Stamps each event with the requested crew id before it is stored, so
                        // stored events carry the crew they were loaded for.
                        for (CrewEventV2 eventV2 : crewEventV2s)
                            eventV2.crewid = crewId;

                        eventModel.replaceEvents(crewEventV2s);
                    }
                });

        // merge the tier events with the locally stored crew events, newest first
        Observable.zip(tierEvent, goldenEvent, new Func2<List<CrewEventV2>, List<CrewEventV2>, List<CrewEventV2>>() {
            @Override
            public List<CrewEventV2> call(List<CrewEventV2> tiers, List<CrewEventV2> golden) {
                List<CrewEventV2> mix = new ArrayList<>();
                mix.addAll(tiers);
                // Crew events are read from eventModel, which the goldenEvent doOnNext filled
                // through replaceEvents before zip received that item.
                mix.addAll(eventModel.getEventsByCrew(crewId));
                Collections.sort(mix, comparator);
                return mix;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CrewEventV2>>() {
            @Override
            public void onCompleted() {
                getData().dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                getData().dismissProgressDialog();
                getData().showMessage(e.getMessage());
            }

            @Override
            public void onNext(List<CrewEventV2> list) {
                getData().dismissProgressDialog();
                getData().showEventList(list);
            }
        });
    }

    @Override
    public void loadLocalEvents(final int crewId, final int m) {
        // Reads only the two caches on the io scheduler; no network request is made.
        SubscriberObservableEmitter.create((ObservableOnSubscribe<List<CrewEventV2>>) subscriber -> {

            List<CrewEventV2> localEvents = eventModel.getEventsByCrew(crewId);
            List<CrewEventV2> tierEvents = crewModel.getEvents(crewId);

            // Cached tier events get source 1 here because they come from crewModel, matching what
            // loadEventList does to fresh ones.
            for (int i = 0, size = tierEvents.size(); i < size; i++)
                tierEvents.get(i).setEventSource(1);

            List<CrewEventV2> mix = new ArrayList<>();
            mix.addAll(localEvents);
            mix.addAll(tierEvents);
            // An empty mix completes without onNext, so appendEvents is called only with a
            // non-empty list; onError and onCompleted do nothing.
            if (mix.size() > 0) {
                Collections.sort(mix, comparator);
                subscriber.onNext(mix);
            } else {
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CrewEventV2>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CrewEventV2> list) {
                getData().appendEvents(list);
            }
        });
    }

    // orders events by creation time, newest first
    private class CreateTimeComparator implements Comparator<CrewEventV2> {
        @Override
        public int compare(CrewEventV2 o1, CrewEventV2 o2) {
            // Compares with greater-than and less-than rather than subtraction; for create times
            // 200 and 100 this returns -1, so 200 sorts first.
            if (o1.getCreate_time() > o2.getCreate_time()) {
                return -1;
            } else if (o1.getCreate_time() < o2.getCreate_time()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
