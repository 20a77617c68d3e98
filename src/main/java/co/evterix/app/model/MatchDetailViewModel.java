/*
 * Drives a race detail screen from one RaceApi. It loads the race, its categories, certifications,
 * two comment feeds, the user's follow and participation state, and a registration check. It also
 * sends follow, unfollow, like and unlike actions. Requests run on the io scheduler and deliver on
 * the main thread, where each result is posted into a lazily created MutableLiveData. Follow and
 * unfollow also adjust the locally stored RaceInfo's want count and broadcast a FlagHolder on the
 * default EventBus. Several loaders post only on success or only for one outcome, so observers may
 * receive nothing for some responses.
 */
package co.evterix.app.model;

import androidx.lifecycle.MutableLiveData;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.race.CertificationEntity;
import co.evterix.middleware.bean.race.FollowEntity;
import co.evterix.middleware.bean.race.MatchCommentEntity;
import co.evterix.middleware.bean.race.RaceInfo;
import co.evterix.middleware.bean.race.TripEventRegModel;
import co.evterix.talk.bean.GlobalEventEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.rx.SafeSubscriber;
import app.remote.api.RaceApi;
import app.run.model.FlagHolder;
import app.prefs.RaceInfoPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 赛事信息
 */
public class MatchDetailViewModel extends RxViewModel {
    /**
     * Every LiveData field here starts null and is created on demand by its getter; all callbacks
     * use the getters except loadTripRegistration, which writes tripRegistration directly.
     */
    public MutableLiveData<Result2<GlobalEventEntity>> eventDetail;
    public MutableLiveData<Result2<Boolean>> followState;
    public MutableLiveData<Result2<Boolean>> joinedState;
    public MutableLiveData<Result2<List<MatchCommentEntity>>> latestComments;
    public MutableLiveData<Result2<List<CertificationEntity>>> certifications;
    public MutableLiveData<Result2<List<GlobalEventEntity.EventCategoriesBean>>> categories;
    public MutableLiveData<Result2<List<MatchCommentEntity>>> hottestComments;
    public MutableLiveData<TripEventRegModel> tripRegistration;
    public MutableLiveData<Result2<Boolean>> likedState;//喜欢状态
    /**
     * Local store of the shared RaceInfo whose want count followEvent and unfollowEvent adjust;
     * created in the constructor together with eventApi.
     */
    public RaceInfoPrefs raceInfoStore;
    public RaceApi eventApi;

    public MatchDetailViewModel() {
        // Both collaborators are created here rather than passed in, so each view model instance
        // has its own store object and its own API instance from ApiFactory.
        super();
        raceInfoStore = new RaceInfoPrefs();
        eventApi = ApiFactory.create(RaceApi.class);
    }

    public MutableLiveData<Result2<Boolean>> getFollowState() {
        if (followState == null) {
            followState = new MutableLiveData<>();
        }
        return followState;
    }

    public MutableLiveData<Result2<List<MatchCommentEntity>>> getLatestComments() {
        if (latestComments == null) {
            latestComments = new MutableLiveData<>();
        }
        return latestComments;
    }

    public MutableLiveData<Result2<Boolean>> getJoinedState() {
        if (joinedState == null) {
            joinedState = new MutableLiveData<>();
        }
        return joinedState;
    }

    public MutableLiveData<Result2<List<CertificationEntity>>> getCertifications() {
        if (certifications == null) {
            certifications = new MutableLiveData<>();
        }
        return certifications;
    }

    public MutableLiveData<Result2<List<GlobalEventEntity.EventCategoriesBean>>> getCategories() {
        if (categories == null) {
            categories = new MutableLiveData<>();
        }
        return categories;
    }

    public MutableLiveData<Result2<GlobalEventEntity>> getEventDetail() {
        if (eventDetail == null) {
            eventDetail = new MutableLiveData<>();
        }
        return eventDetail;
    }

    public MutableLiveData<Result2<List<MatchCommentEntity>>> getHottestComments() {
        if (hottestComments == null) {
            hottestComments = new MutableLiveData<>();
        }
        return hottestComments;
    }

    /**
     * Lazily creates the registration LiveData; it has to run before loadTripRegistration's
     * response arrives, since that callback reads the field without this getter.
     */
    public MutableLiveData<TripEventRegModel> getTripRegistration() {
        if (tripRegistration == null) {
            tripRegistration = new MutableLiveData<>();
        }
        return tripRegistration;
    }

    public MutableLiveData<Result2<Boolean>> getLikedState() {
        if (likedState == null) {
            likedState = new MutableLiveData<>();
        }
        return likedState;
    }

    /**
     * 加载赛事详情
     */
    public void loadEventDetail(int matchId) {
        requestStrategy.showProgressById(R.string.loading, true);
        // Fetches the full race record with getRace after showing the loading indicator.
        eventApi.getRace(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<GlobalEventEntity>() {
                    @Override
                    public void onNext(GlobalEventEntity raceDetail) {
                        getEventDetail().postValue(Result2.success(raceDetail));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is reported twice: as a toast of the exception message and as
                        // a failure Result2 on eventDetail.
                        requestStrategy.showToast(e.getMessage());
                        getEventDetail().postValue(Result2.fromThrowable(e));
                    }
                });
    }

    /**
     * 赛事详情页添加喜欢
     */
    public void followEvent(final int matchId) {
        requestStrategy.showProgressById(R.string.loading, true);
        // Marks the race as wanted through addUserWant; the local side effects below run only when
        // the response echoes this matchId.
        eventApi.addUserWant(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<FollowEntity>() {
                    @Override
                    public void onNext(FollowEntity raceDetail) {
                        // A null body or one for another race is ignored silently, so followState
                        // keeps its previous value.
                        if (raceDetail != null && raceDetail.getRaceId() == matchId) {
                            // With no stored RaceInfo a fresh one is created, so the count starts
                            // from that object's own value before the increment; e.g. a stored
                            // wantNum of 5 is saved back as 6.
                            RaceInfo raceInfo = raceInfoStore.get();
                            if (null == raceInfo) {
                                raceInfo = new RaceInfo();
                            }
                            raceInfo.setWantNum(raceInfo.getWantNum() + 1);
                            raceInfoStore.save(raceInfo);
                            // Broadcast after the store is saved, so a subscriber that reads the
                            // store on this event already sees the new count.
                            EventBus.getDefault().post(new FlagHolder(true));
                            getFollowState().postValue(Result2.success(true));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 检查关注状态
     */
    public void checkFollowState(final int matchId) {
        // Only a response whose raceId equals matchId posts true; nothing is ever posted as false,
        // so a race that is not followed leaves followState unchanged, and with no onError
        // override a failure posts nothing.
        eventApi.getUserCertainRaceWant(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<FollowEntity>() {
                    @Override
                    public void onNext(FollowEntity raceDetail) {
                        if (raceDetail != null) {
                            if (raceDetail.getRaceId() == matchId) {
                                getFollowState().postValue(Result2.success(true));
                            }
                        }
                    }
                });
    }

    /**
     * 检查参与状态
     */
    public void checkJoined(int matchId) {
        // Reads the user's run count for the race; with no onError override, a failed request
        // posts nothing.
        eventApi.getUserRaceRunCount(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonParser) {
                        // A count of zero or below posts false, and so does a missing key, which
                        // optInt reads as 0; e.g. 0 gives false and 3 gives true.
                        if (jsonParser.optInt("userRaceRunCount") <= 0) {
                            getJoinedState().postValue(Result2.success(false));
                        } else {
                            getJoinedState().postValue(Result2.success(true));
                        }
                    }
                });
    }

    /**
     * 加载最新评论
     */
    public void loadLatestComments(int raceId, int page, int pageSize) {
        // Fetches with getHotComments into latestComments; with no onError override, a failed load
        // leaves the LiveData without a new value.
        eventApi.getHotComments(raceId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<MatchCommentEntity>>() {
                    @Override
                    public void onNext(List<MatchCommentEntity> raceList) {
                        getLatestComments().postValue(Result2.success(raceList));
                    }
                });
    }

    /**
     * 加载热门评论
     */
    public void loadHottestComments(int raceId, int page, int pageSize) {
        // Fetches with getNewComments into hottestComments, with the same success-only posting as
        // loadLatestComments.
        eventApi.getNewComments(raceId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<MatchCommentEntity>>() {
                    @Override
                    public void onNext(List<MatchCommentEntity> raceList) {
                        getHottestComments().postValue(Result2.success(raceList));
                    }
                });
    }

    /**
     * 加载认证信息
     */
    public void loadCertifications(final int matchId) {
        // Loads the race's certifications; errors show a toast but post nothing.
        eventApi.getCertifications(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<CertificationEntity>>() {
                    @Override
                    public void onNext(List<CertificationEntity> raceList) {
                        // An empty list is not posted, so observers only ever receive a non-empty
                        // certification list and otherwise keep the prior value.
                        if (raceList.size() > 0) {
                            getCertifications().postValue(Result2.success(raceList));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 加载赛事分类
     */
    public void loadCategories(final int matchId) {
        requestStrategy.showProgressById(R.string.loading, true);
        // Requests the race's categories, passing 0 as the second argument, after showing the
        // loading indicator.
        eventApi.getEventCategories(matchId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<GlobalEventEntity.EventCategoriesBean>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity.EventCategoriesBean> raceList) {
                        // A null list is dropped, while an empty list is still posted as a
                        // success.
                        if (raceList == null) {
                            return;
                        }
                        getCategories().postValue(Result2.success(raceList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 取消喜欢赛事
     */
    public void unfollowEvent(int matchId) {
        requestStrategy.showProgressById(R.string.loading, true);
        // Removes the want with cancelWant; on a "ret" of 0 the local want count is lowered, the
        // FlagHolder event is broadcast and followState becomes false.
        eventApi.cancelWant(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject rst) {
                        if (rst.optInt("ret") == 0) {
                            RaceInfo raceInfo = raceInfoStore.get();
                            if (null == raceInfo) {
                                raceInfo = new RaceInfo();
                            }
                            // The inverse of followEvent's increment; e.g. a stored wantNum of 5
                            // is saved as 4.
                            raceInfo.setWantNum(raceInfo.getWantNum() - 1);
                            raceInfoStore.save(raceInfo);
                            // FlagHolder(true) is sent for unfollow as well as follow, so
                            // subscribers learn that the count changed but not in which direction.
                            EventBus.getDefault().post(new FlagHolder(true));
                            getFollowState().postValue(Result2.success(false));
                        }
                    }
                });
    }

    /**
     * 喜欢赛事评论
     */
    public synchronized void likeComment(final int matchId, final int commentId, String commentTitle, int commentUserId, String commentUserName) {
        // As in the comment list view model, synchronized covers only the request setup, not the
        // response, so overlapping like requests are still possible.
        requestStrategy.showProgressById(R.string.loading, true);
        eventApi.upLike(matchId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject rst) {
                        // Both the analytics event and likedState require a "ret" of 0, which
                        // optInt also returns when the key is absent.
                        if (rst.optInt("ret") == 0) {
                            // Uses the same fixed content-type and source-page strings as
                            // MatchCommentListViewModel.likeComment, with the ids sent as strings.
                            AnalyticsManager.Builder<AnalyticsProperty.LIKE> builder = new AnalyticsManager.Builder<>(
                                    new AnalyticsProperty.LIKE("赛事评论", "赛事详情页", String.valueOf(commentId),
                                            commentTitle, String.valueOf(commentUserId), commentUserName));
                            builder.buildTrackV2("like");
                            getLikedState().postValue(Result2.success(true));
                        }
                    }
                });
    }

    /**
     * 取消喜欢赛事评论
     */
    public synchronized void unlikeComment(final int matchId, final int commentId) {
        requestStrategy.showProgressById(R.string.loading, true);
        // Withdraws the like with downLike; no analytics event is sent, and likedState becomes
        // false on a "ret" of 0.
        eventApi.downLike(matchId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject rst) {
                        if (rst.optInt("ret") == 0) {
                            getLikedState().postValue(Result2.success(false));
                        }
                    }
                });
    }

    /**
     * 加载是否可以报名
     */
    public void loadTripRegistration(int opErId) {
        // Checks canApply for opErId; unlike the other requests there is no subscribeOn here, and
        // the model is posted as is rather than wrapped in a Result2.
        eventApi.canApply(opErId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<TripEventRegModel>() {
                    @Override
                    public void onNext(TripEventRegModel model) {
                        tripRegistration.postValue(model);
                    }
                });
    }

}
