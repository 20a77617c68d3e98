/*
 * Loads the supported city list either from the local cache or from the server. The cache path
 * reads the database on an io thread and delivers the result on the main thread. The refresh path
 * fetches from the API, writes the result into the same cache and then reports it, so a later
 * loadCachedCities returns what the last successful refresh saved.
 */
package app.solnolio.presenter;

import co.evterix.solnolio.bean.SolnoLioCityBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import solnolio.smarttrack.SolnoLioApi;
import app.solnolio.db.CityCache;
import domain.city.CityCallback;

import java.util.List;

import rx.Observable;

public class CityPresenter extends BaseRxPresenter {
    private SolnoLioApi api;
    private CityCallback view;

    public CityPresenter (CityCallback callback) {
        api = ApiFactory.create(SolnoLioApi.class);
        view = callback;
    }

    public void loadCachedCities () {
        Observable.create(new Observable.OnSubscribe<List<SolnoLioCityBean>>() {

            @Override
            public void call(Subscriber<? super List<SolnoLioCityBean>> emitter) {
                // The read happens inside the subscription, so the query runs on the io scheduler
                // set by subscribeOn rather than on the caller's thread.
                List<SolnoLioCityBean> list = new CityCache().loadCities();
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RxObserver<List<SolnoLioCityBean>>() {
              @Override
              public void onNext(List<SolnoLioCityBean> solnoLioCityBeans) {
                  view.onCitiesLoaded(solnoLioCityBeans);
              }
          });
    }

    public void refreshCities () {
        api.getSupportCities().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<SolnoLioCityBean>>() {

                    @Override
                    public void onNext(List<SolnoLioCityBean> list) {
                        // This callback is observed on the main thread, so the cache is written
                        // there, and it is written before the view is told.
                        new CityCache().saveCities(list);
                        view.onCitiesRefreshed(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onCityError(e);
                        e.printStackTrace();
                    }
                });
    }
}
