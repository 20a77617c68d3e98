/*
 * Forwards a loaded event detail to the presenter's listener; progress closing and error toasts
 * come from LoadingSubscriber.
 */
package crew.event.presenter;

import co.evterix.crew.bean.crew.CrewEventDetail;

class EventDetailSubscriber extends EventDetailLoaderPresenter.LoadingSubscriber<CrewEventDetail> {
    private final EventDetailLoaderPresenter presenter;

    EventDetailSubscriber(EventDetailLoaderPresenter presenter) {
        // This qualified super call is required because LoadingSubscriber is an inner class bound
        // to a presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(CrewEventDetail eventDetail) {
        presenter.view.onEventDetailLoaded(eventDetail);
    }
}
