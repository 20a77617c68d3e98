/*
 * Fetches the notice wrapper for a given notice id and posts it to notifyLiveData; a failed
 * request posts nothing there, because the subscriber has no error live data.
 */
package co.evterix.middleware.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.notify.NotifyWrapper;

import app.api.ApiFactory;
import app.remote.api.NotifyApi;

/**
 * One server-side notice list, by its notice id.
 */
public class NotifyViewModel extends RxViewModel {

    public NotifyApi notifyApi = ApiFactory.create(NotifyApi.class);
    public RxLiveData<NotifyWrapper> notifyLiveData = new RxLiveData<>();

    public void loadNotify(int notifyId) {
        // Every call issues a fresh request, and nothing is cached between ids.
        notifyApi.getNotify(notifyId).subscribe(new RequestSubscriber<NotifyWrapper>() {
            @Override
            public void onNext(NotifyWrapper notifyWrapper) {
                notifyLiveData.postValue(notifyWrapper);
            }
        });
    }
}
