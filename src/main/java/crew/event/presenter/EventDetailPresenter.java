/*
 * Shows an event's detail and submits join requests for the EventJoinCallback view.
 * loadEventDetail first shows any detail already in the given EventStore, flagged false. It then
 * fetches a fresh copy, saves it to the store and shows it, flagged true. joinEvent reports
 * success or failure through showJoinMessage. The caller supplies the store instead of this class
 * creating it.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.crew.ui.event.EventJoinCallback;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import crew.api.EventApi;
import crew.api.EventDetailApi;
import crew.event.cache.EventStore;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

public class EventDetailPresenter extends BasePresenter<EventJoinCallback> implements EventDetailView {
    private EventDetailApi eventDetailService;
    private EventApi eventService;
    private EventStore detailModel;


    public EventDetailPresenter(EventJoinCallback callback, EventStore store) {
        super(callback);
        eventDetailService = ApiFactory.create(EventDetailApi.class);
        eventService = ApiFactory.create(EventApi.class);
        this.detailModel = store;
    }


    @Override
    public void loadEventDetail(int crewId, String event_id) {
        // show the cached detail first, then refresh it from the server
        CrewEventDetailEntity entity = detailModel.getDetail(event_id);
        // The false flag marks the stored copy; the network result below is shown with true.
        if (entity != null) getData().onJoinResult(false, entity);

        getData().showProgressDialog(R.string.loading);
        eventDetailService.loadEventDetail(crewId, event_id).doOnNext(new DefaultCallHelper<CrewEventDetailEntity>() {
            @Override
            public void accept(CrewEventDetailEntity detail) {
                // Saved before observeOn, so the next load can show this copy from the store
                // first.
                detailModel.saveDetail(detail);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CrewEventDetailEntity>(){
            @Override
            public void onNext(CrewEventDetailEntity result) {
                // A null result neither updates the view nor dismisses the dialog.
                if (result != null){
                    getData().onJoinResult(true, result);
                    getData().dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getData().dismissProgressDialog();
            }
        });
    }

    @Override
    public void joinEvent(int crewId, String event_id, String content) {
        getData().showProgressDialog(R.string.loading);
        eventService.joinEvent(crewId, event_id, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Appending an empty string turns a null message into "null" before it
                        // reaches the view.
                        getData().showJoinMessage(false, e.getMessage() + "");
                        getData().dismissProgressDialog();
                    }

                    @Override
                    public void onNext(String json) {
                        getData().showJoinMessage(true, json);
                        getData().dismissProgressDialog();
                    }
                });
    }


}
