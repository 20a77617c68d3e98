/*
 * Loads a page of a crew's announcements through CrewAnnounceApi and publishes each list the
 * request emits to announces, where observers of the view model receive it.
 */
package co.evterix.crew.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import app.api.ApiFactory;
import crew.api.CrewAnnounceApi;
import crew.cache.announce.CrewAnnounceDaoImpl;

import java.util.List;

public class CrewAnnounceViewModel extends RxViewModel {

    public CrewAnnounceApi api = ApiFactory.create(CrewAnnounceApi.class);

    public RxLiveData<List<CrewAnnounceV2>> announces;

    public CrewAnnounceViewModel() {
        new CrewAnnounceDaoImpl();
        announces = new RxLiveData<>();
    }

    public void loadAnnounces(int crewid, int nodeId, int page) {
        // No observeOn is applied here, so onNext runs on the thread the api observable emits on.
        api.getAnnounceList(crewid, page).subscribe(new RequestSubscriber<List<CrewAnnounceV2>>() {
            @Override
            public void onNext(List<CrewAnnounceV2> list) {
                announces.postValue(list);
            }
        });
    }
}
