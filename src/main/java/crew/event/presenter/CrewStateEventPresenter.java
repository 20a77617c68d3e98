/*
 * Loads events either for a crew state or for a city and passes them to EventListCallback.
 * loadCrewEvents first resolves the user's tier from the state and the current user id. It then
 * fetches that tier's events and saves them in EventCache under the crew id and tier before
 * showing them. loadCityEvents queries by place and coordinates and shows the results without
 * caching them. Both methods use RxObserver with the shared LoadingView.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.crew.ui.event.EventListCallback;
import app.crew.util.TierInfoHelper;
import app.loading.LoadingView;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CityCrewEvent;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;
import crew.api.CrewTierAndCityEventApi;
import crew.event.cache.EventCache;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import java.util.List;

public class CrewStateEventPresenter extends BaseRxPresenter implements CityEventContract {
    private EventListCallback view;
    private LoadingView progressHelper;

    private EventCache eventModel;
    private CrewTierAndCityEventApi crewEventService;

    public CrewStateEventPresenter(EventListCallback view, LoadingView progressHelper) {
        this.view = view;
        this.progressHelper = progressHelper;
        this.eventModel = new EventCache();
        this.crewEventService = ApiFactory.create(CrewTierAndCityEventApi.class);
    }

    public void loadCrewEvents(final CrewStateV2 state) {
        progressHelper.showCancelableProgressById(R.string.loading);
        // The tier is computed once and used for both the request and the cache key, so saved
        // events match what was fetched.
        final int tier = TierInfoHelper.getInstance().resolveTier(state.crewid, state.nodeId,
                UserManager.getUserInfo().getUid(), state.role, state.nodeType);

        crewEventService.getCrewEvents(state.crewid, tier)
                .doOnNext(new DefaultCallHelper<List<CrewEventV2>>() {
                    @Override
                    public void accept(List<CrewEventV2> events) {
                        // Runs before observeOn, so the cache holds the list before showEvents is
                        // called.
                        eventModel.saveEvents(events, state.crewid, tier);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewEventV2>>(progressHelper, false) {
                    @Override
                    public void onNext(List<CrewEventV2> result) {
                        view.showEvents(result);
                    }
                });
    }

    @Override
    public void loadCityEvents(String province, String city, String location, double lat, double lng) {
        // Unlike loadCrewEvents, no progress is shown first, though the same progressHelper is
        // passed to RxObserver.
        crewEventService.getCityEvents(province, city, location, lat, lng)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<List<CityCrewEvent>>(progressHelper, false) {
                    @Override
                    public void onNext(List<CityCrewEvent> result) {
                        view.showCityEvents(result);
                    }
                });
    }
}
