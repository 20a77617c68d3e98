/*
 * Loads a user's past training plans from the remote API, either one plan by id or the whole
 * history list. Each result is written to the local plan cache before it reaches the
 * UserPlanCallback on the main thread. Every request first shows a cancelable loading indicator
 * through the loader, and its subscriber is built on that same loader.
 */
package app.training.mvp;

import co.evterix.training.R;
import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import training.api.UserTrainPlanApi;
import training.cache.UserTrainPlanCache;
import app.training.listener.UserPlanCallback;

import java.util.List;

public class TrainPlanHistoryPresenter extends BaseRxPresenter implements TrainPlanHistoryView {

    public UserPlanCallback view;

    public LoadingView loader;

    public UserTrainPlanApi api;

    public UserTrainPlanCache cache;

    /**
     * Each presenter builds its own API client and cache instance, and view and loader must be
     * non-null because every request calls them directly.
     */
    public TrainPlanHistoryPresenter(UserPlanCallback view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        this.api = ApiFactory.create(UserTrainPlanApi.class);
        this.cache = new UserTrainPlanCache();
    }

    @Override
    public void getUserHisTrainPlan(int planId) {
        loader.showCancelableProgressById(R.string.loading);
        // doOnNext sits before observeOn, so the cache write runs on the thread the API observable
        // emits on and finishes before onPlanLoaded is called on the main thread.
        api.getUserHisTrainPlan(planId)
                .doOnNext(new Action1<UserTrainPlan>() {
                    @Override
                    public void call(UserTrainPlan userTrainPlan) {
                        cache.saveUserHisTrainPlan(userTrainPlan);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<UserTrainPlan>(loader) {
                    @Override
                    public void onNext(UserTrainPlan object) {
                        view.onPlanLoaded(object);
                    }
                });
    }

    @Override
    public void loadHistoryPlans() {
        loader.showCancelableProgressById(R.string.loading);
        // This follows the same order as the single-plan request: the whole list is cached first
        // and then delivered to onHistoryLoaded.
        api.getUserHisTrainPlans()
                .doOnNext(new Action1<List<UserHisTrainPlan>>() {
                    @Override
                    public void call(List<UserHisTrainPlan> userHisTrainPlans) {
                        cache.saveUserHisTrainPlans(userHisTrainPlans);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<UserHisTrainPlan>>(loader) {
                    @Override
                    public void onNext(List<UserHisTrainPlan> object) {
                        view.onHistoryLoaded(object);
                    }
                });
    }
}
