/*
 * Loads online marathon lists through MarathonApi and hands them to an OlMarathonCallback on the
 * Android main thread. Each request subscribes with a CancellableSubscriber built around the
 * shared LoadingView. Only loadAndCacheMarathons writes results into MarathonCache and reports
 * failures through onRacesLoadFailed. Only loadMarathons shows a progress indicator before
 * requesting. History goes to showHistory, while both race lists go to showRaces.
 */
package app.event.ui;

import co.evterix.app.bean.olmarathon.OLMarathonV2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.marathon.cache.MarathonCache;
import app.marathon.listener.OlMarathonCallback;
import app.network.api.race.MarathonApi;
import app.rx.CancellableSubscriber;

import java.util.List;

public class MarathonPresenter extends BaseRxPresenter implements MarathonView {

    public LoadingView progress;
    public MarathonApi marathonApi;

    public OlMarathonCallback view;
    /**
     * A new cache per presenter instance, filled only by loadAndCacheMarathons.
     */
    public MarathonCache marathonCache;

    public MarathonPresenter(OlMarathonCallback view, LoadingView progress) {
        this.view = view;
        this.progress = progress;
        this.marathonCache = new MarathonCache();
        this.marathonApi = ApiFactory.create(MarathonApi.class);
    }

    @Override
    public void loadMarathons() {
        // Progress is shown with empty text before the history request starts. The same
        // LoadingView is handed to the subscriber below.
        progress.showProgressText("",true);
        marathonApi.listHistory()
                .doOnNext(new Action1<List<OLMarathonV2>>() {
                    @Override
                    public void call(List<OLMarathonV2> data) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<List<OLMarathonV2>>(progress) {
                    @Override
                    public void onNext(List<OLMarathonV2> data) {
                        view.showHistory(data);
                    }
                });
    }

    @Override
    public void loadAndCacheMarathons() {
        marathonApi.listOnlineMls()
                .doOnNext(new Action1<List<OLMarathonV2>>() {
                    @Override
                    public void call(List<OLMarathonV2> data) {
                        // The cache is replaced before observeOn moves delivery to the main
                        // thread, so it already holds this list when showRaces runs.
                        marathonCache.replaceAll(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<List<OLMarathonV2>>(progress) {
                    @Override
                    public void onNext(List<OLMarathonV2> data) {
                        view.showRaces(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view is told the online list
                        // failed.
                        super.onError(e);
                        view.onRacesLoadFailed();
                    }
                });

    }

    @Override
    public void loadMarathonsByYear(int expectedYear) {
        // The year is the only argument. Results go to showRaces like the online list, but are not
        // cached.
        marathonApi.listApplyByPage(expectedYear)
                .doOnNext(new Action1<List<OLMarathonV2>>() {
                    @Override
                    public void call(List<OLMarathonV2> olMarathons) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<List<OLMarathonV2>>(progress) {
                    @Override
                    public void onNext(List<OLMarathonV2> data) {
                        view.showRaces(data);
                    }
                });

    }
}
