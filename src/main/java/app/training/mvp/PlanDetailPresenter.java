/*
 * Fetches one training plan's details, stores it in TrainPlanCache and shows it through
 * PlanListener. The cache write and the loaded flag for planId happen in doOnNext, before the
 * switch to the main thread. So when onPlanSelected runs, the cache already holds the plan.
 */
package app.training.mvp;

import co.evterix.training.R;
import co.evterix.training.bean.TrainPlan;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.training.listener.PlanListener;
import training.api.PlanCatalogApi;
import training.cache.TrainPlanCache;

public class PlanDetailPresenter extends BaseRxPresenter implements PlanDetailView {

    public LoadingView loader;
    public PlanListener view;

    public TrainPlanCache cache;
    public PlanCatalogApi api;

    public PlanDetailPresenter(PlanListener view, LoadingView loader) {
        this.view = view;
        this.loader = loader;

        cache = new TrainPlanCache();
        api = ApiFactory.create(PlanCatalogApi.class);
    }


    @Override
    public void getPlanDetails(int planId) {
        loader.showCancelableProgressById(R.string.loading);

        api.getPlanDetails(planId)
                .doOnNext(new Action1<TrainPlan>() {
                    @Override
                    public void call(TrainPlan plan) {
                        cache.saveTrainPlan(plan);
                        // The planId is marked loaded only after the plan itself is saved; a
                        // failed request never reaches this step.
                        cache.setTrainPlanLoaded(planId, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<TrainPlan>(loader) {

            @Override
            public void onNext(TrainPlan plan) {
                view.onPlanSelected(plan);
            }
        });
    }

}
