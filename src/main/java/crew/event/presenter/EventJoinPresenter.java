/*
 * Sends a join request and, once the server accepts it, records the join in the locally stored
 * event detail before passing that detail to EventJoinListener. The local update adds a user entry
 * built from joinNum and the current time in seconds, then increments join_cnt. The progress view
 * is cancelled on both success and error, and errors are shown as a toast.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.crew.ui.event.EventJoinListener;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventDetail;
import crew.api.EventJoinApi;
import crew.event.cache.EventRepository;
import rx.android.schedulers.AndroidSchedulers;

public class EventJoinPresenter implements EventJoinContract {
    private EventJoinListener view;
    private EventJoinApi service;
    private LoadingView progressHelper;
    private EventRepository model;

    public EventJoinPresenter(EventJoinListener view, LoadingView progressHelper) {
        this.view = view;
        this.progressHelper = progressHelper;
        this.service = ApiFactory.create(EventJoinApi.class);
        this.model = new EventRepository();
    }

    @Override
    public void joinEvent(int crewId, final String event_id, final int joinNum) {
        progressHelper.showCancelableProgressById(R.string.applying__);
        // map runs only after the request emits, so the local detail changes only when the join
        // went through.
        service.joinEvent(crewId, event_id).map(response -> {
            // record the join in the locally stored event detail
            CrewEventDetail eventDetail = model.getEventDetail(event_id);
            // Time is stored in seconds; integer division turns 1999 ms into 1.
            CrewEventDetail.EventUser user = new CrewEventDetail.EventUser(joinNum, (int) (System.currentTimeMillis() / 1000));
            eventDetail.users.add(user);
            eventDetail.join_cnt++;

            // The updated detail is saved and also emitted, so the listener receives the same
            // object that was stored.
            model.saveEventDetail(eventDetail);
            return eventDetail;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<CrewEventDetail>() {
            @Override
            public void onNext(CrewEventDetail eventDetail) {
                progressHelper.cancel();
                view.onEventJoin(eventDetail);
            }

            @Override
            public void onError(Throwable t) {
                progressHelper.cancel();
                progressHelper.showToast(t.getMessage());
            }
        });
    }
}
