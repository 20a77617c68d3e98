/*
 * Backs the race review screens. It loads a race's event years, event categories and another
 * user's review, and it submits a review. Every request runs on the IO scheduler, delivers on the
 * main thread through RequestSubscriber, and shows error messages as toasts. The two submit
 * methods share one success path: post true, optionally publish a feed post through
 * shareReviewSuccess, open the review card route with the submitted values, and finish the calling
 * screen, which must therefore be an Activity.
 */
package co.evterix.app.model;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.core.UserManager;
import app.api.ApiFactory;
import app.livedata.Result2;
import app.provider.FeedProvider;
import app.provider.ProviderManager;
import app.util.QueryParams;
import app.remote.api.RaceApi;

import co.evterix.app.R;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.race.MatchCommentEntity;
import co.evterix.middleware.bean.race.MatchYearEntity;
import co.evterix.talk.bean.GlobalEventEntity;

import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * 查看别人的评论详情
 *
 */
public class MatchCommentDetailViewModel extends RxViewModel {

    /**
     * Both collaborators are created in the constructor. api sends the race requests and
     * repository publishes the optional feed post.
     */
    public RaceApi api;
    public FeedProvider repository;

    public MatchCommentDetailViewModel() {
        api = ApiFactory.create(RaceApi.class);
        repository = ProviderManager.feedProvider();
    }

    /**
     * The LiveData fields below are created lazily by their getters, and the load methods post
     * through those getters, so a response never hits a null field.
     */
    public MutableLiveData<Result2<MatchCommentEntity>> commentDetail;

    public MutableLiveData<Result2<List<MatchYearEntity>>> matchYears;

    public MutableLiveData<Result2<Boolean>> reviewSubmitted;

    public MutableLiveData<Result2<Boolean>> reviewUploaded;

    public MutableLiveData<Result2<List<GlobalEventEntity.EventCategoriesBean>>> eventCategories;


    public MutableLiveData<Result2<MatchCommentEntity>> getCommentDetail() {
        if (commentDetail == null) {
            commentDetail = new MutableLiveData<>();
        }
        return commentDetail;
    }

    public MutableLiveData<Result2<List<MatchYearEntity>>> getMatchYearsLive() {
        if (matchYears == null) {
            matchYears = new MutableLiveData<>();
        }
        return matchYears;
    }

    public MutableLiveData<Result2<List<GlobalEventEntity.EventCategoriesBean>>> getEventCategories() {
        if (eventCategories == null) {
            eventCategories = new MutableLiveData<>();
        }
        return eventCategories;
    }

    public MutableLiveData<Result2<Boolean>> getReviewSubmitted() {
        if (reviewSubmitted == null) {
            reviewSubmitted = new MutableLiveData<>();
        }
        return reviewSubmitted;
    }
    public MutableLiveData<Result2<Boolean>> getReviewUploaded() {
        if (reviewUploaded == null) {
            reviewUploaded = new MutableLiveData<>();
        }
        return reviewUploaded;
    }


    /**
     * 加载
     */
    public void loadMatchYears(int raceId, int year) {
        // A loading indicator is shown before the request, and nothing in this method hides it on
        // success.
        requestStrategy.showProgressById(R.string.loading, true);
        api.getRaceEvents(raceId, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<MatchYearEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MatchYearEntity> bealls) {
                        // The list is posted even when it is null or empty, unlike
                        // loadEventCategories, which skips a null list.
                        getMatchYearsLive().postValue(Result2.success(bealls));
                    }
                });
    }

    public void loadEventCategories(int eventType) {
        // The second argument is always 0 here, so only eventType varies between calls.
        api.getEventCategories(eventType, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<GlobalEventEntity.EventCategoriesBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<GlobalEventEntity.EventCategoriesBean> x) {
                        // A null list posts nothing, leaving any earlier categories in place.
                        if (x == null) {
                            return;
                        }
                        getEventCategories().postValue(Result2.success(x));
                    }
                });
    }


    /**
     * 加载别人的评论详情
     */
    public void loadCommentDetail(int raceId, int commentUid) {
        api.getUserCommentAndRun(raceId, commentUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<MatchCommentEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(MatchCommentEntity x) {
                        // The entity is posted as received. On error only a toast is shown and
                        // commentDetail stays unchanged.
                        getCommentDetail().postValue(Result2.success(x));
                    }
                });

    }


    /**
     * 评论
     *
     * @param raceId
     * @param raceType
     * @param zone             赛道
     * @param floor            地面信息
     * @param medical          医疗救助
     * @param order            后勤保障
     * @param sing             沙盘地图
     * @param staff            工作人员
     * @param avgHour
     * @param avgMin
     * @param avgSec
     * @param content          回顾内容
     * @param needShare        是否发布动态
     * @param cnName           赛事中文名
     * @param jumpH5Url
     */
    public void submitReview(final Context context, int raceId, String raceType, int zone, int floor,
                             int medical, int order, int sing, int staff, int avgHour, int avgMin, int avgSec,
                             String content, String medal, boolean needShare,
                             String cnName, String jumpH5Url) {
        // Sends the review with updateUserComment and posts success to reviewSubmitted.
        // submitReviewDetailed does the same with addUserComment and reviewUploaded. The zone,
        // floor, medical, sing and staff ratings go only to the server; of the ratings, only order
        // is passed on to the card.
        requestStrategy.showProgressById(R.string.loading, true);
        api.updateUserComment(raceId,
                raceType,
                zone,
                floor,
                medical,
                order,
                sing,
                staff,
                avgHour, avgMin, avgSec,
                content,
                medal
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        // optInt returns 0 when "ret" is missing, and 0 is the value that lets
                        // shareReviewSuccess publish the post.
                        int ret = json.optInt("ret");
                        // With org.json, a missing "avgScore" reads as NaN, and that value is put
                        // into the card query unchanged.
                        double avgScore = json.optDouble("avgScore");
                        // Success is posted before navigating, so observers are notified even
                        // though the screen finishes right after.
                        getReviewSubmitted().postValue(Result2.success(true));
                        shareReviewSuccess(context, ret, needShare, raceId, cnName);

                        // 跳转回顾卡片
                        QueryParams params = new QueryParams();
                        // The card receives cnName, content, order under the key "org", the split
                        // time, raceId, avgScore, jumpH5Url, raceType and medal.
                        params.put("cnName", cnName);
                        params.put("content", content);
                        params.put("org", order);
                        params.put("hour", avgHour);
                        params.put("minute", avgMin);
                        params.put("second", avgSec);
                        params.put("raceId", raceId);
                        params.put("avgScore", avgScore);
                        params.put("jumpH5Url", jumpH5Url);
                        params.put("raceType", raceType);
                        params.put("medal", medal);
                        // The card route is built by joining the scheme, "review_card" and the
                        // encoded query string.
                        TorvaDor.getInstance().startActivity(context,
                                "priradex://" + "review_card" + "?" + params.toQueryString());
                        ((Activity)context).finish();
                    }
                });

    }

    /**
     * 发布动态
     * @param cnName
     */
    public final void shareReviewSuccess(Context context, int score, boolean needShare, int raceId, String cnName) {
        // Publishes only when score is 0 and needShare is true. In every other case it does
        // nothing, and no success toast is shown.
        if (score == 0) {
            if (needShare) {
                requestStrategy.showToast("评论成功");
                // The post title is the current user's nickname followed by fixed text. The link
                // is the event detail route for raceId, and the share image is fixed.
                String title = UserManager.getUserInfo().getNick() + "点评了一场赛事";
                String url = "priradex://www.sportsapp.example/event_detail?raceId=" + raceId;
                String image = "http://cdn.sportsapp.example/match/review_share.jpg";
                // cnName is passed as the third argument, and the trailing empty strings and 0 are
                // fixed values.
                repository.publishPost(image, title,cnName,url, "", "", 0);
            }
        }
    }

    /**
     * 评论
     *
     * @param context
     * @param raceId
     * @param raceType
     * @param zone
     * @param floor
     * @param medical
     * @param order
     * @param sing
     * @param staff
     * @param avgHour
     * @param avgMin
     * @param avgSec
     * @param content
     * @param medal
     * @param needShare
     * @param cnName
     * @param jumpH5Url
     */
    public void submitReviewDetailed(final Context context, int raceId, String raceType, int zone,
                                     int floor, int medical, int order, int sing, int staff,
                                     int avgHour, int avgMin, int avgSec, String content,
                                     String medal, boolean needShare, String cnName, String jumpH5Url) {
        // Same flow as submitReview, but it calls addUserComment and posts success to
        // reviewUploaded instead of reviewSubmitted.
        requestStrategy.showProgressById(R.string.loading, true);
        api.addUserComment(raceId,
                raceType,
                zone,
                floor,
                medical,
                order,
                sing,
                staff,
                avgHour,
                avgMin,
                avgSec,
                content,
                medal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        // As in submitReview, a missing "ret" reads as 0 and allows the share, and
                        // a missing "avgScore" reads as NaN.
                        int ret = json.optInt("ret");
                        double avgScore = json.optDouble("avgScore");
                        getReviewUploaded().postValue(Result2.success(true));
                        shareReviewSuccess(context, ret, needShare, raceId, cnName);

                        // Builds the same card parameters as submitReview, only put in a different
                        // order.
                        QueryParams params = new QueryParams();
                        params.put("cnName", cnName);
                        params.put("content", content);
                        params.put("org", order);
                        params.put("hour", avgHour);
                        params.put("minute", avgMin);
                        params.put("second", avgSec);
                        params.put("raceId", raceId);
                        params.put("raceType", raceType);
                        params.put("avgScore", avgScore);
                        params.put("jumpH5Url", jumpH5Url);
                        params.put("medal", medal);
                        // 跳转回顾卡片
                        TorvaDor.getInstance().startActivity(context,
                                "priradex://" + "review_card" + "?" + params.toQueryString());
                        ((Activity)context).finish();
                    }
                });

    }
}
