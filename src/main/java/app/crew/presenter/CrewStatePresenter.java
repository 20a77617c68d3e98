/*
 * Loads the crew state and stores it, decides whether the crew detail must be refetched,
 * broadcasts any change, and then shows the state on the main thread. The refetch goes through a
 * CrewHomePresenter built with a null view. Only its caching side effects take effect (crew
 * detail, club and last entered node), because its null checks skip the display. The loading flag
 * is set in onStart and cleared on completion or error, and it keeps a second request from
 * starting while one is in flight.
 */
package app.crew.presenter;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateV2;

import rx.android.schedulers.AndroidSchedulers;

import app.crew.ui.detail.CrewHomeCallback;
import app.crew.ui.detail.CrewStateCallback;
import app.crew.util.TierInfoHelper;
import app.loading.LoadingView;
import app.loading.NoOpLoadingView;
import app.rx.SafeSubscriber;
import app.util.AppContextHolder;
import crew.api.CrewStateApi;
import crew.broadcast.CrewUpdateReceiver;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;

import rx.functions.Action1;

//加载跑团状态
public class CrewStatePresenter implements CrewStateContract {
    public CrewStateCallback view;
    public LoadingView subscription;
    public CrewStateApi stateApi;
    public CrewStateStore stateStore;
    public CrewLocalStore nodeCache;
    public CrewDetailView homePresenter;
    /**
     * True from subscription start until the request completes or fails; it is read only by
     * loadCrewState.
     */
    public boolean loading;
    public CrewStatePresenter(CrewStateCallback view) {
        this(view, new NoOpLoadingView());
    }

    public CrewStatePresenter(CrewStateCallback view, LoadingView subscription) {
        this.loading = false;
        this.view = view;
        this.subscription = subscription;
        this.stateStore = new CrewStateStore();
        this.stateApi = new CrewStateApi();
        this.nodeCache = new CrewLocalStore();
        TierInfoHelper.getInstance();
        this.homePresenter = new CrewHomePresenter((CrewHomeCallback) null, (LoadingView) null);
    }

    @Override
    public void loadCrewState() {
        subscription.showCancelableProgressById(R.string.getting_crew_info);
        // A request already in flight makes this call start nothing further.
        if (!loading) {
            stateApi.loadState()
                    .doOnNext(new Action1<CrewStateV2>() {
                        @Override
                        public void call(CrewStateV2 state) {
                            stateStore.pushState(state);

                            //检查nodeId缓存
                            int nodeId = state.nodeType == 3 ? 0 : state.nodeId;
                            // The node is taken as 0 when nodeType is 3. notResetNodeId holds when
                            // crewid and lasttime are both 0, or when the cache already has this
                            // crew and node.
                            boolean notResetNodeId = (state.crewid == 0 && state.lasttime == 0) || (nodeCache.hasCrew(state.crewid, nodeId));//没有跑团或者在历史缓存中
                            // Refetch when that check fails or when isFirstLoad returns false,
                            // then mark the first load. For example, crewid 12, lasttime 5 and
                            // nodeType 3 with no cached (12, 0) lead to showMemberChange(12, 0).
                            if (!notResetNodeId || !nodeCache.isFirstLoad()) {
                                homePresenter.showMemberChange(state.crewid, nodeId);
                                nodeCache.markFirstLoad();
                            }

                            // Runs after pushState and the refetch request, on the same emission
                            // and before the view sees the state.
                            if (stateStore.hasStateChanged()) {
                                CrewUpdateReceiver.sendUpdateBroadcast(AppContextHolder.getContext());
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<CrewStateV2>() {
                        @Override
                        public void onStart() {
                            loading = true;
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            loading = false;
                            super.onCompleted();
                        }

                        @Override
                        public void onNext(CrewStateV2 state) {

                            subscription.cancel();
                            if (view != null) {
                                view.showCrewState(state);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors clear the flag themselves, because onCompleted does not
                            // follow an error.
                            subscription.cancel();
                            loading = false;
                            if (view != null) {
                                view.showMessage(e.getMessage());
                            }
                        }
                    });
        }
    }
}
