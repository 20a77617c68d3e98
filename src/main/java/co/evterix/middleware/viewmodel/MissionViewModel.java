package co.evterix.middleware.viewmodel;

import co.evterix.advert.bean.Advert;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.mission.Mission;
import co.evterix.middleware.bean.mission.MissionGetPoint;
import co.evterix.middleware.bean.mission.MissionPoint;
import co.evterix.middleware.bean.mission.MissionSign;

import advert.repo.AdvertRepository;
import app.api.ApiFactory;
import app.remote.api.MissionApi;
import app.remote.api.PointsApi;
import app.util.KeyValueStore;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Mission centre: missions, rewards, daily sign-in, the banner and the point records. The
 * available points are also kept locally, so the profile page shows them before the server
 * answers.
 */
public class MissionViewModel extends RxViewModel {
    public static final String KEY_USER_POINT = "mission_user_point";

    public MissionApi missionApi = ApiFactory.create(MissionApi.class);
    public PointsApi pointsApi = ApiFactory.create(PointsApi.class);

    public RxLiveData<List<Mission>> missionsLiveData = new RxLiveData<>();
    public RxLiveData<MissionGetPoint> pointLiveData = new RxLiveData<>();
    public RxLiveData<MissionSign> signLiveData = new RxLiveData<>();
    public RxLiveData<List<Advert>> advertsLiveData = new RxLiveData<>();
    public RxLiveData<List<MissionPoint>> pointsLiveData = new RxLiveData<>();
    public RxLiveData<Integer> userPoint = new RxLiveData<>();

    public void loadMissions() {
        missionApi.getMissionList().subscribe(new RequestSubscriber<List<Mission>>() {
            @Override
            public void onNext(List<Mission> missions) {
                missionsLiveData.postValue(missions);
            }
        });
    }

    public void receivePoint(int missionId) {
        missionApi.receivePoint(missionId).subscribe(new RequestSubscriber<MissionGetPoint>() {
            @Override
            public void onNext(MissionGetPoint point) {
                pointLiveData.postValue(point);
            }
        });
    }

    /**
     * 1 turns the daily sign-in reminder on, 0 off.
     */
    public void updateAlert(int isAlert) {
        missionApi.updateSignAlert(isAlert).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String result) {
                // The switch already shows the new state.
            }
        });
    }

    /**
     * Signs in for today (the server answers with the sign-in state when already signed). With
     * showError a failure is shown to the user.
     */
    public void loadSignInfo(boolean showError) {
        missionApi.sign().subscribe(new RequestSubscriber<MissionSign>() {
            @Override
            public void onNext(MissionSign sign) {
                signLiveData.postValue(sign);
                if (sign != null) {
                    KeyValueStore.getInstance().putInt(KEY_USER_POINT, sign.getUserPoint());
                    userPoint.postValue(sign.getUserPoint());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (showError) {
                    super.onError(e);
                }
            }
        });
    }

    /**
     * The mission centre banner, from the stored adverts.
     */
    public void loadAdverts() {
        Observable.fromCallable(() -> new AdvertRepository().getAdvertsType31())
                .subscribeOn(Schedulers.io())
                .subscribe(new RequestSubscriber<List<Advert>>() {
                    @Override
                    public void onNext(List<Advert> adverts) {
                        advertsLiveData.postValue(adverts);
                    }
                });
    }

    /**
     * type "I" is income, "D" spending; lastId 0 is the first page.
     */
    public void loadPoints(int lastId, int pageSize, String type) {
        pointsApi.getPointRecords(lastId, pageSize, type).subscribe(new RequestSubscriber<List<MissionPoint>>() {
            @Override
            public void onNext(List<MissionPoint> points) {
                pointsLiveData.postValue(points);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pointsLiveData.postValue(null);
            }
        });
    }

    /**
     * Fetches the available points and keeps them.
     */
    public void saveUserPoint() {
        pointsApi.getAvailablePoints().subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer point) {
                if (point == null) {
                    return;
                }
                KeyValueStore.getInstance().putInt(KEY_USER_POINT, point);
                userPoint.postValue(point);
            }
        });
    }

    /**
     * The points kept by the last fetch.
     */
    public void loadUserPoint() {
        userPoint.postValue(KeyValueStore.getInstance().getInt(KEY_USER_POINT, 0));
    }
}
