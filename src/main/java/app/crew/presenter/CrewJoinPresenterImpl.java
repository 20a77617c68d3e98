/*
 * Sends join and cancel requests for a crew and records the resulting membership state in
 * CrewStateStore before the UI reacts. Each call shows a progress indicator and runs the API
 * observable. It updates the stored state in doOnNext, then switches to the main thread and hands
 * off to ApplySubscriber or CancelSubscriber. Those subscribers use this presenter's loadingView
 * and joinView fields directly, and ErrorSubscriber supplies their shared error path.
 */
package app.crew.presenter;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateV2;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

import app.api.ApiFactory;
import app.crew.ui.detail.CrewPageCallback;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;

import crew.api.CrewActionApi;
import crew.cache.CrewStateStore;

import org.json.JSONObject;

/**
 * 关于加入和退出俱乐部相关的动作
 */
public class CrewJoinPresenterImpl implements CrewJoinPresenter {

    public CrewActionApi joinApi;

    public CrewStateStore stateStore;
    public LoadingView loadingView;
    public CrewPageCallback joinView;

    /**
     * @param joinView 收集加入俱乐部相关回调事件
     * @param loadingView
     */
    public CrewJoinPresenterImpl(CrewPageCallback joinView, LoadingView loadingView) {
        this.joinView = joinView;
        this.loadingView = loadingView;
        this.stateStore = new CrewStateStore();
        this.joinApi = ApiFactory.create(CrewActionApi.class);
    }

    @Override
    public void applyJoin(final int crewId, String name, String gender) {
        loadingView.showCancelableProgressById(R.string.applying_);
        joinApi.joinCrew(crewId, name, gender)
                .doOnNext(new DefaultCallHelper<String>() {
                    @Override
                    public void accept(String value) {
                        // ret starts at 1 and drops to 0 only on auto approval. For example, a
                        // reply {"autopassresult":1} gives ret 0 with jointime set. A reply
                        // without that key makes optInt return 0, so ret stays 1. Malformed JSON
                        // is caught and the state is still pushed with ret 1.
                        CrewStateV2 state = stateStore.getState();
                        state.crewid = crewId;
                        state.ret = 1;

                        try {
                            JSONObject object = new JSONObject(value);
                            int result = object.optInt("autopassresult");
                            // 自动审核通过
                            if (result == 1) {
                                state.ret = 0;
                                // Join time is kept in whole seconds since the epoch.
                                state.jointime = (int) (System.currentTimeMillis() / 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stateStore.pushState(state);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplySubscriber(this, crewId));
    }

    @Override
    public void cancelApply(final int crewId) {
        loadingView.showProgressById(R.string.canceling, true);
        joinApi.cancelJoin(crewId)
                .doOnNext(s -> {
                    // Any successful cancel reply replaces the stored state with an empty one; the
                    // reply content is not inspected.
                    CrewStateV2 state = CrewStateStore.createEmptyState();
                    stateStore.pushState(state);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelSubscriber(this, crewId));
    }

    /**
     * Shared failure path for the join and cancel subscribers: it closes the progress indicator
     * and toasts the exception message.
     */
    public abstract class ErrorSubscriber<T> extends SafeSubscriber<T> {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            loadingView.cancel();
            loadingView.showToast(e.getMessage());
        }
    }
}
