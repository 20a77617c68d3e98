/*
 * Loads one page of a crew's events and shows them in a list. The page is the one after
 * crewState.lasttime. Each event is stamped with the crew id and saved to the repository under the
 * user's resolved tier, before the result moves to the main thread. A loading indicator is shown
 * before the request and cancelled on success or on error.
 */
package crew.event.presenter;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;

import app.core.UserManager;
import app.api.ApiFactory;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;
import crew.event.cache.EventRepository;
import crew.api.CrewEventListApi;
import app.crew.ui.event.EventListReadyCallback;
import app.crew.util.TierInfoHelper;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

import java.util.List;

/**
 * @Description: 跑团事件的presenter
 */

public class CrewEventFeedPresenter implements CrewStateHandler {

	public EventListReadyCallback view;
	public CrewEventListApi eventApi;
	public EventRepository eventCache;
	public LoadingView uiHelper;

	public CrewEventFeedPresenter(EventListReadyCallback view, LoadingView loadingView) {
		this.view = view;
		eventCache = new EventRepository();
		eventApi = ApiFactory.create(CrewEventListApi.class);
		this.uiHelper = loadingView;

	}

	@Override
	public void handleCrewState(final CrewStateV2 crewState) {
		final int tier = TierInfoHelper.getInstance().resolveTier(crewState.crewid,crewState.nodeId,
				UserManager.getUserInfo().getUid(),crewState.role,crewState.nodeType);
		// lasttime is treated as the last page loaded, so 0 asks for page 1.
		int page = crewState.lasttime + 1;

		uiHelper.showCancelableProgressById(R.string.loading);
		eventApi.getEvents(crewState.crewid, page)
				.doOnNext(new DefaultCallHelper<List<CrewEventV2>>() {
					@Override
					public void accept(List<CrewEventV2> crewEvents) {
						for (CrewEventV2 event : crewEvents) {
							// Sets the request's crew id on each event before caching, so the
							// saved and shown events all carry it.
							event.crewid = crewState.crewid;
						}
						eventCache.saveEvents(crewEvents, crewState.crewid,tier);
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<List<CrewEventV2>>() {
					@Override
					public void onNext(List<CrewEventV2> crewEventV2s) {
						uiHelper.cancel();
						view.onEventListReady(crewEventV2s);
					}


					@Override
					public void onError(Throwable e) {
						// Only the loader is cancelled; the view gets no callback on error.
						uiHelper.cancel();
					}
				});

	}

}
