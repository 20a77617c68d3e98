/*
 * Searches crews by name, caches the result list locally, and shows it on the main thread while a
 * cancelable progress indicator is up. The list is cached inside doOnNext, so it is stored before
 * the view receives it. The progress is dismissed on success and on error alike.
 */
package app.crew.presenter;

import co.evterix.crew.R;
import co.evterix.crew.domain.CrewV2;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.crew.ui.detail.CrewListListener;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;
import crew.api.CrewApi;
import crew.cache.CrewLocalStore;

import java.util.List;

import rx.functions.Action1;

public class CrewSearchPresenter implements CrewSearchContract {
    public CrewListListener view;
    public LoadingView subscription;
    public CrewApi stateApi;
    public CrewLocalStore resultCache;
    public CrewSearchPresenter(CrewListListener view, LoadingView subscription) {
        this.view = view;
        this.subscription = subscription;
        this.stateApi = ApiFactory.create(CrewApi.class);
        this.resultCache = new CrewLocalStore();
    }

    @Override
    public void search(String name) {
        // Progress is raised before the request and cancelled in both onNext and onError, so a
        // search ending in either a result or an error clears it.
        subscription.showCancelableProgressById(R.string.searching_crew);
        stateApi.searchCrews(name)
                .doOnNext(new Action1<List<CrewV2>>() {
                    @Override
                    public void call(List<CrewV2> crewList) {
                        resultCache.saveCrewList(crewList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<CrewV2>>() {
                    @Override
                    public void onNext(List<CrewV2> crewList) {
                        view.showCrewList(crewList);
                        subscription.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription.cancel();
                    }
                });
    }

}
