/*
 * Loads training categories, and the plans inside one category, from PlanCatalogApi. It caches
 * each response and passes it to TrainCategoryCallback on the main thread. Each request first
 * shows a cancelable loading indicator and then hands the loader to RxObserver.
 */
package app.training.mvp;

import co.evterix.training.R;
import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.training.listener.TrainCategoryCallback;
import training.api.PlanCatalogApi;
import training.cache.TrainCategoryCache;

import java.util.List;

public class CategoryPlanPresenter extends BaseRxPresenter implements CategoryPlanView {

    public LoadingView loader;
    public TrainCategoryCallback view;

    public TrainCategoryCache cache;
    public PlanCatalogApi api;

    public CategoryPlanPresenter(TrainCategoryCallback view, LoadingView loader) {
        this.view = view;
        this.loader = loader;

        api = ApiFactory.create(PlanCatalogApi.class);
        cache = new TrainCategoryCache();
    }

    @Override
    public void getPlansByCategoryId(int categoryId) {
        loader.showCancelableProgressById(R.string.loading);

        // Caching runs in doOnNext, ahead of observeOn, so the cache is written on the thread the
        // API emits on and before the view receives the list.
        api.getPlansByCategoryId(categoryId)
            .doOnNext(plans -> cache.saveCategoryPlans(plans))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxObserver<List<CategoryPlan>>(loader) {

                @Override
                public void onNext(List<CategoryPlan> categoryPlans) {
                    view.onPlansLoaded(categoryPlans);
                }
            });
    }

    @Override
    public void loadCategories() {
        loader.showCancelableProgressById(R.string.loading);

        api.getPlanCategoriesV2()
                .doOnNext(trainCategories -> cache.saveTrainCategories(trainCategories))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TrainCategory>>(loader) {
                    // On failure the base handling runs first, and then the view's onLoadStart is
                    // called; a successful load does not call it.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadStart();
                    }

                    @Override
                    public void onNext(List<TrainCategory> categories) {
                        view.onCategoriesLoaded(categories);
                    }
                });

    }

}
