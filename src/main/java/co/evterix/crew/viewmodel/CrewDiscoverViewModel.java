/*
 * Holds the discovery screen's state in LiveData fields: city lists, event city lists, recommended
 * leaders, a revoke notice and a single announcement. CrewApi requests fill these fields. Each
 * load or action method subscribes to one request, moves delivery to the Android main thread and
 * posts the result into its LiveData. Errors are shown as a toast of the exception message. The
 * getters return the same instances the requests post into. Announcement loading also reads the
 * local announcement cache, so a revoked announcement can be reported through EventBus.
 */
package co.evterix.crew.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiFactory;
import app.extra.AnnounceRevokedEvent;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.crew.bean.crew.CityBean;
import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import rx.android.schedulers.AndroidSchedulers;

import crew.api.CrewApi;
import crew.cache.announce.CrewAnnounceDao;
import crew.cache.announce.CrewAnnounceDaoImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrewDiscoverViewModel extends RxViewModel {

    public MutableLiveData<List<CityBean>> cityList = new MutableLiveData<>();
    public MutableLiveData<List<CityBean>> eventCityList = new MutableLiveData<>();
    public MutableLiveData<List<RecommendLeaderBean>> leaderList = new MutableLiveData<>();
    public MutableLiveData<String> notice = new MutableLiveData<>();
    public MutableLiveData<CrewAnnounceV2> announcement = new MutableLiveData<>();
    public CrewApi crewApi = ApiFactory.create(CrewApi.class);
    /**
     * Local announcement cache, read only when loading an announcement fails with the
     * revoked-announcement message.
     */
    public CrewAnnounceDao presenter = new CrewAnnounceDaoImpl();


    /**
     * 删除消息
     */
    public void revokeMessage(long msgId, int type) {
        // Deletes one message of the given type on the server. The server's reply string is both
        // shown as a toast and posted to notice, so the view can react to the revocation.
        requestStrategy.showProgressText("正在撤销...", true);
        crewApi.deleteMsg(msgId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the message is
                        // shown as a toast. notice keeps its old value on failure.
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        requestStrategy.showToast(s);
                        notice.postValue(s);
                    }
                });
    }

    public void loadCityList() {
        // The whole returned list replaces cityList's value. There is no merging with earlier
        // results.
        crewApi.crewCityList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<CityBean>>() {
                    @Override
                    public void onNext(List<CityBean> cityBeans) {
                        cityList.postValue(cityBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Returns cityList typed as read-only LiveData. The notice, leader and announcement getters
     * instead return the mutable type.
     */
    public LiveData<List<CityBean>> getCityList() {
        return cityList;
    }

    public void loadEventCityList() {
        // Same flow as loadCityList, but it calls the event-city endpoint and fills eventCityList.
        crewApi.getCrewEventAppCitys()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<CityBean>>() {
                    @Override
                    public void onNext(List<CityBean> cityBeans) {
                        eventCityList.postValue(cityBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }
                });
    }

    public LiveData<List<CityBean>> getEventCityList() {
        return eventCityList;
    }

    public MutableLiveData<String> getNotice() {
        return notice;
    }

    public MutableLiveData<List<RecommendLeaderBean>> getLeaderList() {
        return leaderList;
    }


    public MutableLiveData<CrewAnnounceV2> getAnnouncement() {
        return announcement;
    }

    public void loadLeaderList() {
        // The fixed arguments 0 and 100 make this a single request with no further paging. The
        // returned list replaces leaderList's value as a whole.
        crewApi.getByPage(0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<RecommendLeaderBean>>() {

                    @Override
                    public void onNext(List<RecommendLeaderBean> recommendLeaderBeans) {
                        leaderList.postValue(recommendLeaderBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }
                });
    }


    public void loadAnnouncement(long msgId, int type, int uid) {
        // Fetches one announcement by message id and type. uid is used only on failure, to choose
        // which cached announcements to check.
        requestStrategy.showProgressText("正在获取公告详情...", true);
        crewApi.getByMsgId(msgId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<CrewAnnounceV2>() {
                    @Override
                    public void onNext(CrewAnnounceV2 crewAnnounceV2) {
                        announcement.postValue(crewAnnounceV2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                        // Only an error whose message equals this exact server text starts the
                        // revoke handling. Any other error is only shown as a toast.
                        if ("该条公告已撤销".equals(e.getMessage())) {
                            // Scans the cached announcements of this type for this user. It posts
                            // an AnnounceRevokedEvent for each one whose board id equals msgId.
                            // With duplicates in the cache, several events are sent; with no
                            // match, none is sent.
                            List<CrewAnnounceV2> announces = presenter.queryAnnounces(type, uid);
                            for (CrewAnnounceV2 tempAnnounce : announces) {
                                if (tempAnnounce.getBoardId() == msgId) {
                                    EventBus.getDefault().post(new AnnounceRevokedEvent(tempAnnounce));
                                }
                            }
                        }

                    }
                });

    }
}
