/*
 * Loads a monthly race-count bean and a paged sign-up race list through RaceApi, posting each into
 * an RxLiveData created with the view model, so observers can attach before any load starts.
 */
package co.evterix.app.model;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.RaceCanadarBean;
import co.evterix.talk.bean.GlobalEventEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.remote.api.RaceApi;

import java.util.List;

public class RaceSignUpViewModel extends RxViewModel {

    public RaceApi raceApi = ApiFactory.create(RaceApi.class);
    public RxLiveData<List<GlobalEventEntity>> raceEvents = new RxLiveData<List<GlobalEventEntity>>();
    public RxLiveData<RaceCanadarBean> raceCanadarInfo = new RxLiveData<>();


    /**
     * Only success reaches raceCanadarInfo; on failure the message goes to
     * requestStrategy.showProgress and the holder keeps its previous value.
     */
    public void loadCanadarInfo() {
        raceApi.getMonthRaceCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<RaceCanadarBean>() {
            @Override
            public void onNext(RaceCanadarBean raceCanadarBean) {
                raceCanadarInfo.postValue(raceCanadarBean);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                requestStrategy.showProgress(e.getMessage());

            }
        });
    }

    public void loadRaceEvents(int type, int page) {
        // No onError override is given here, so failures fall through to RequestSubscriber's own
        // handling, which posts them to raceEvents' error channel.
        raceApi.getSignUpRaceList(type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<List<GlobalEventEntity>>(raceEvents.getErrorLiveData()) {
            @Override
            public void onNext(List<GlobalEventEntity> globalEventEntityList) {
                // Null and empty pages are both dropped, so a page returning zero items leaves the
                // previous page's list as the current value.
                if (globalEventEntityList == null || globalEventEntityList.size() < 1) return;
                raceEvents.postValue(globalEventEntityList);
            }
        });

    }
}
