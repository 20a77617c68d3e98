/*
 * Loads a crew's event list from CrewEventService and pushes it to a MyCrewEventView on the
 * Android main thread. The LoadingView passed to the constructor goes to the base RxObserver,
 * which receives the stream's terminal events. The service client is created once in the
 * constructor and reused for each load.
 */
package app.event.presenter;

import co.evterix.crew.domain.CrewEventV3;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.event.MyCrewEventView;
import app.loading.LoadingView;
import crew.event.api.CrewEventService;
import crew.event.cache.EventCache;

import java.util.List;

public class MyCrewEventPresenterImpl extends BaseRxPresenter implements MyCrewEventPresenter {

    /**
     * Handed to each RxObserver created in loadMyCrewEvents.
     */
    public LoadingView callback;

    public MyCrewEventView view;
    public CrewEventService crewEventService;

    public MyCrewEventPresenterImpl(MyCrewEventView view, LoadingView callback) {
        this.view = view;
        this.callback = callback;
        new EventCache();
        crewEventService = ApiFactory.create(CrewEventService.class);
    }

    @Override
    public void loadMyCrewEvents(int crewId) {
        // The crewId is passed to the service unchanged. Each call opens a new subscription, so
        // repeated calls can deliver several lists to the view.
        crewEventService.loadMyCrewEventList(crewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewEventV3>>(callback) {
                    @Override
                    public void onNext(List<CrewEventV3> crewEvents) {
                        // Runs on the main thread because of observeOn, so the view can be updated
                        // directly.
                        view.showCrewEvents(crewEvents);
                    }

                    @Override
                    public void onCompleted() {
                        // Only delegates to the base observer, which holds the loading callback.
                        super.onCompleted();
                    }
                });
    }
}
