/*
 * Loads a crew's events from two APIs, merges them into one list, caches it and posts it to
 * eventList. It also cancels an event sign-up. Loading first resolves the user's tier through
 * TierInfoHelper. It then queries the tier-and-city API with that tier and the event-list API with
 * a start time taken from the cached events. Cancelling posts a fixed notice and broadcasts a
 * CrewEventJoinCancelEvent through EventBus.
 */
package co.evterix.crew.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.api.ApiFactory;
import crew.api.CrewTierAndCityEventApi;
import crew.api.CrewEventListApi;
import crew.api.CrewApi;
import crew.event.cache.EventRepository;
import app.crew.util.TierInfoHelper;
import app.extra.CrewEventJoinCancelEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CrewEventViewModel extends RxViewModel {

    public EventRepository eventStore = new EventRepository();
    public CrewTierAndCityEventApi eventApi = ApiFactory.create(CrewTierAndCityEventApi.class);
    public CrewApi crewApi = ApiFactory.create(CrewApi.class);
    public CrewEventListApi nodeApi = ApiFactory.create(CrewEventListApi.class);
    public RxLiveData<List<CrewEventV2>> eventList;
    public RxLiveData<String> signUpNotice;

    public CrewEventViewModel() {
        initLiveDataFields();
    }

    /**
     * Final, so the constructor's call cannot reach an overriding method. Calling it again
     * replaces both LiveData instances, and anything observing the old ones gets no further
     * values.
     */
    public final void initLiveDataFields() {
        eventList = new RxLiveData<>();
        signUpNotice = new RxLiveData<>();
    }

    public void loadEvents(CrewStateV2 state) {
        final int tier = TierInfoHelper.getInstance().resolveTier(state.crewid, state.nodeId, UserManager.getUserInfo().getUid(), state.role, state.nodeType);
        // One past the newest cached create time, so the second API is asked only for events newer
        // than those already stored. For example, a latest time of 1000 gives 1001.
        int startTime = eventStore.getLatestCreateTime(state.crewid) + 1;

        // 依次请求两个接口的赛事，合并为一个列表
        Observable.concat(eventApi.getEvents(state.crewid, tier), nodeApi.getEventList(state.crewid, startTime))
                .toList()
                .map(data -> {
                    // concat subscribes to the two requests one after the other, and toList
                    // gathers their emissions. So data holds the tier events first and the node
                    // events second, and they are flattened in that order. If either request
                    // fails, nothing is saved or posted.
                    List<CrewEventV2> list = new ArrayList<>();
                    for (List<CrewEventV2> ls : data) {
                        list.addAll(ls);
                    }
                    return list;
                })
                .subscribe(new RequestSubscriber<List<CrewEventV2>>() {
                    @Override
                    public void onNext(List<CrewEventV2> crewEventV2s) {
                        // The merged list is cached under the crew id and the resolved tier before
                        // it is posted.
                        eventStore.saveEvents(crewEventV2s, state.crewid, tier);
                        eventList.postValue(crewEventV2s);
                    }
                });
    }

    public void cancelSignUp(String url) {
        requestStrategy.showProgressById(R.string.loading, true);
        crewApi.cancelEventSignUp(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        requestStrategy.showToast(s);
                        // The server's reply is shown as a toast, but the notice posted is always
                        // the same fixed text.
                        signUpNotice.postValue("已取消报名");

                        EventBus.getDefault().post(new CrewEventJoinCancelEvent());
                    }
                });
    }
}
