/*
 * Backs an event detail screen through EventDetailCallback by reading the event and its crew from
 * local storage and by sending cancel and update requests to EventJoinApi. Local reads run on the
 * io scheduler and complete without a value when nothing is found, so the view is called only when
 * data exists. Cancelling marks the stored event with status 1 before the view is told. Every
 * result is delivered on the Android main thread, and the progress dialog is dismissed on both
 * success and error.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.crew.ui.event.EventDetailCallback;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.domain.CrewV2;
import crew.api.EventJoinApi;
import crew.cache.CrewLocalStore;
import crew.event.cache.EventRepository;
import crew.event.cache.EventStatusCache;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class CrewEventPresenter extends BasePresenter<EventDetailCallback> implements CrewEventView {
    /**
     * Remote API used for both cancel and update requests.
     */
    private EventJoinApi service;
    /**
     * Local event store; loadEvent reads from it and cancelEvent writes to it.
     */
    private EventRepository model;

    public CrewEventPresenter(EventDetailCallback callback) {
        super(callback);
        this.service = ApiFactory.create(EventJoinApi.class);
        this.model = new EventRepository();
        new EventStatusCache();
    }

    @Override
    public void loadCrew(int crewId) {
        SubscriberObservableEmitter.create((ObservableOnSubscribe<CrewV2>) subscriber -> {
            // A null lookup completes the stream without onNext, so showEventCrew is skipped when
            // the crew is not stored locally.
            CrewV2 crew = new CrewLocalStore().findCrewByCrewId(crewId);
            if (crew == null) {
                subscriber.onComplete();
            } else {
                subscriber.onNext(crew);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CrewV2>() {
            @Override
            public void onNext(CrewV2 result) {
                getData().showEventCrew(result);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the base handling runs; no view method is called.
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void cancelEvent(int crewId, String eventId) {
        getData().showProgressDialog(R.string.canceling);
        // doOnNext runs on the thread the request emits on, before observeOn, so the local change
        // is saved before the view callback runs.
        service.cancel_event(crewId, eventId).doOnNext(response -> {
            CrewEventV2 event = model.getEvent(eventId);
            // Status 1 is written locally only after the server responds; a failed request leaves
            // the stored event as it was.
            event.setStatus(1);
            model.saveEvent(event);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                getData().dismissProgressDialog();
                getData().showEventError(crewId, eventId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getData().dismissProgressDialog();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void updateEvent(int crewId, CrewEventV2 event) {
        getData().showProgressDialog(R.string.altering,true);
        // Sends every editable field of the passed event; unlike cancelEvent, the local store is
        // not changed here.
        service.update_event(crewId, event.event_id, event.title, event.start_time, event.end_time, event.deadline,
                event.content, event.meter, event.province, event.city, event.location, event.cover_img, event.max_cnt, event.is_recommend)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                getData().dismissProgressDialog();
                getData().showActionError(crewId, event.event_id);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getData().dismissProgressDialog();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void loadEvent(String eventId) {
        // As in loadCrew, a missing event completes silently and showEvent is not called.
        SubscriberObservableEmitter.create((ObservableOnSubscribe<CrewEventV2>) subscriber -> {
            CrewEventV2 event = model.getEvent(eventId);
            if (event == null) {
                subscriber.onComplete();
            } else {
                subscriber.onNext(event);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CrewEventV2>() {
            @Override
            public void onNext(CrewEventV2 result) {
                getData().showEvent(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
