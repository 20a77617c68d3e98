/*
 * Loads the current user's crew and crew state and publishes each through an RxLiveData. Loading
 * the crew state also updates local stores: it pushes the state into CrewStateStore, checks
 * CrewLocalStore for the crew and node, and updates its first-load mark. When the state store
 * reports a change, it sends a crew update broadcast. These side effects run in doOnNext, before
 * the result is moved to the main thread and posted.
 */
package co.evterix.crew.viewmodel;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.exception.MyException;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateV2;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.util.AppContextHolder;
import crew.api.CrewStateApi;
import crew.api.CrewBeanApi;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.broadcast.CrewUpdateReceiver;

public class CrewUserViewModel extends RxViewModel {

    public CrewStateApi crewStore = new CrewStateApi();
    public CrewStateStore stateStore = new CrewStateStore();
    public CrewLocalStore memberStore = new CrewLocalStore();

    public CrewBeanApi userApi = ApiFactory.create(CrewBeanApi.class);

    public RxLiveData<CrewBean> crewLiveData = new RxLiveData<>();
    public RxLiveData<CrewStateV2> crewStateLiveData = new RxLiveData<>();

    /**
     * 获取用户所处圈子
     *
     * @param crewId
     */
    public void loadCrew(int crewId) {
        userApi.getCrew(crewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<CrewBean>() {
                    @Override
                    public void onNext(CrewBean crewBean) {
                        crewLiveData.postValue(crewBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A MyException with status code 2 becomes a null value on crewLiveData,
                        // so observers still receive a value. Every other error posts nothing.
                        if (e instanceof MyException && ((MyException) e).getStatusCode() == 2) {
                            crewLiveData.postValue(null);
                        }
                    }
                });
    }


    public void loadCrewState() {
        requestStrategy.showCancelableProgressById(R.string.getting_crew_info);
        crewStore.getCrewState()
                .doOnNext(crewStateV2 -> {
                    // The state is pushed before hasStateChanged is asked, so the change check
                    // sees the new state.
                    stateStore.pushState(crewStateV2);
                    // For node type 3, node id 0 is used for the local lookup.
                    int nodeId = crewStateV2.nodeType == 3 ? 0 : crewStateV2.nodeId;
                    // When both crewid and lasttime are 0, the local lookup is skipped and the
                    // crew counts as present.
                    boolean hasCrew = true;
                    if (crewStateV2.crewid != 0 || crewStateV2.lasttime != 0) {
                        hasCrew = memberStore.hasCrew(crewStateV2.crewid, nodeId);
                    }
                    // markFirstLoad is called in every case except one: the crew is present and
                    // isFirstLoad already returns true.
                    if (!hasCrew) {
                        memberStore.markFirstLoad();
                    } else if (!memberStore.isFirstLoad()) {
                        memberStore.markFirstLoad();
                    }
                    if (stateStore.hasStateChanged()) {
                        CrewUpdateReceiver.sendUpdateBroadcast(AppContextHolder.getContext());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<CrewStateV2>() {
                    @Override
                    public void onNext(CrewStateV2 crewStateV2) {
                        crewStateLiveData.postValue(crewStateV2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes to the separate error LiveData before the base handler
                        // runs, so crewStateLiveData's value stays unchanged.
                        crewStateLiveData.getErrorLiveData().postValue(e);
                        super.onError(e);
                    }
                });
    }
}
