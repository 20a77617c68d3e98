/*
 * Loads one event's detail from EventJoinApi, stamps it with the crew id, saves it in
 * EventRepository and hands it to EventDetailListener through EventDetailSubscriber. The inner
 * LoadingSubscriber closes the shared progress view on completion or error and shows error
 * messages as a toast. Its subclasses supply onNext.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.crew.ui.event.EventDetailListener;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventDetail;
import crew.api.EventJoinApi;
import crew.event.cache.EventRepository;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

public class EventDetailLoaderPresenter implements EventDetailContract {
    /**
     * Package-private so EventDetailSubscriber can reach the listener.
     */
    EventDetailListener view;
    private LoadingView progressHelper;
    private EventJoinApi service;
    private EventRepository model;

    public EventDetailLoaderPresenter(EventDetailListener view, LoadingView progressHelper) {
        this.view = view;
        this.progressHelper = progressHelper;
        this.service = ApiFactory.create(EventJoinApi.class);
        this.model = new EventRepository();
    }

    @Override
    public void loadEventDetail(int crewId, String event_id) {
        progressHelper.showCancelableProgressById(R.string.loading);

        service.eventDetail(crewId, event_id).doOnNext(new DefaultCallHelper<CrewEventDetail>() {
            @Override
            public void accept(CrewEventDetail eventDetail) {
                // The detail is stamped with the requested crew id before it is saved.
                eventDetail.crewid = crewId;
                model.saveEventDetail(eventDetail);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventDetailSubscriber(this));
    }

    /**
     * An inner, non-static class, so each instance belongs to a presenter and uses that
     * presenter's progressHelper; subclasses declared elsewhere must call presenter.super().
     */
    abstract class LoadingSubscriber<T> extends SafeSubscriber<T> {
        @Override
        public void onCompleted() {
            progressHelper.cancel();
        }

        @Override
        public void onError(Throwable t) {
            progressHelper.cancel();
            progressHelper.showToast(t.getMessage());
        }
    }

}
