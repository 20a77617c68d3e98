/*
 * Fetches the event list from EventApi and hands it to an EventListView on the Android main
 * thread. The constructor builds the API client through ApiFactory. loadEvents subscribes with an
 * observer that updates the view and then releases the subscriptions held by the BaseRxPresenter
 * base class. The view must stay valid until the result arrives, because onNext calls it directly.
 */
package app.event.presenter;

import co.evterix.middleware.bean.Event;

import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.event.EventListView;
import app.loading.LoadingView;
import app.remote.api.EventApi;

import java.util.List;

public class EventListPresenterImpl extends BaseRxPresenter implements EventListPresenter {

    /**
     * Receives the loaded list; it is called from the main-thread observer in loadEvents.
     */
    public EventListView view;

    /**
     * Created once per presenter, so every loadEvents call reuses the same client.
     */
    public EventApi eventService;

    public EventListPresenterImpl(EventListView view, LoadingView callback) {
        this.view = view;
        eventService = ApiFactory.create(EventApi.class);
    }

    @Override
    public void loadEvents() {
        // The argument 0L is passed to listEvents as given. The doOnNext consumer does
        // nothing.
        eventService.listEvents(0L)
                .doOnNext(new Action1<List<Event>>() {
                    @Override
                    public void call(List<Event> events) {
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<Event>>() {
                    // Runs on the main thread because of the observeOn above, so the view can be
                    // touched directly.
                    @Override
                    public void onNext(List<Event> events) {
                        // The shared subscriptions are cancelled before the view is updated, on
                        // success and on error alike.
                        subscriptions.clear();
                        view.showEvents(events);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first. The clear that follows
                        // matches the success path.
                        super.onError(e);
                        subscriptions.clear();
                    }
                });
    }
}
