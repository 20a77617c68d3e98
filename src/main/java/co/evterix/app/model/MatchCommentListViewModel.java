/*
 * Backs a race comment list screen with three paged comment feeds plus delete, like and unlike
 * actions, all sent through one RaceApi instance from ApiFactory. Each request is subscribed on
 * the io scheduler and observed on the main thread. Its outcome is then pushed into a lazily
 * created MutableLiveData that the screen observes. The list loaders post either a success or a
 * failure Result2. The delete and like actions show a loading indicator first, post only when the
 * response's "ret" is 0, and on error show a toast instead of posting.
 */
package co.evterix.app.model;

import androidx.lifecycle.MutableLiveData;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.race.MatchCommentEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.remote.api.RaceApi;

import java.util.List;

import org.json.JSONObject;

/**
 * 赛事 comment list viewmodel
 */
public class MatchCommentListViewModel extends RxViewModel {
    /**
     * Created at construction; all six request methods go through this one instance.
     */
    public RaceApi commentApi = ApiFactory.create(RaceApi.class);

    /**
     * Each LiveData field starts null and is created by its getter on first use; every callback
     * goes through the getters, so reading a field directly before its getter has run gives null.
     */
    public MutableLiveData<Result2<List<MatchCommentEntity>>> newestComments;
    public MutableLiveData<Result2<List<MatchCommentEntity>>> hottestComments;
    public MutableLiveData<Result2<Boolean>> likedState;//喜欢状态
    public MutableLiveData<Result2<Boolean>> deletedState;
    public MutableLiveData<Result2<List<MatchCommentEntity>>> replyComments;//参与评论列表

    /**
     * Returns the same instance once created, so an observer registered before a load receives
     * that load's later result.
     */
    public MutableLiveData<Result2<List<MatchCommentEntity>>> getNewestComments() {
        if (newestComments == null) {
            newestComments = new MutableLiveData<>();
        }
        return newestComments;
    }

    public MutableLiveData<Result2<List<MatchCommentEntity>>> getHottestComments() {
        if (hottestComments == null) {
            hottestComments = new MutableLiveData<>();
        }
        return hottestComments;
    }

    public MutableLiveData<Result2<Boolean>> getLikedState() {
        if (likedState == null) {
            likedState = new MutableLiveData<>();
        }
        return likedState;
    }

    public MutableLiveData<Result2<List<MatchCommentEntity>>> getReplyComments() {
        if (replyComments == null) {
            replyComments = new MutableLiveData<>();
        }
        return replyComments;
    }

    /**
     * 加载最新评论
     */
    public void loadNewestComments(int raceId, int page, int pageSize) {
        // Fetches with the API's getHotComments call and feeds the result into the newest-comments
        // LiveData; page and pageSize are passed through unchanged.
        commentApi.getHotComments(raceId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<MatchCommentEntity>>() {
                    @Override
                    public void onNext(List<MatchCommentEntity> raceList) {
                        // postValue hands the value to the main thread in a later message even
                        // though this callback already runs there, and if several posts land
                        // before it runs only the last one reaches observers.
                        getNewestComments().postValue(Result2.success(raceList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load still notifies observers, wrapping the throwable with
                        // Result2.fromThrowable so this feed emits a failure instead of nothing.
                        getNewestComments().postValue(Result2.fromThrowable(e));
                    }
                });
    }

    /**
     * 加载热门评论
     */
    public void loadHottestComments(int raceId, int page, int pageSize) {
        // Fetches with getNewComments and feeds the hottest-comments LiveData, the reverse pairing
        // of loadNewestComments; success and failure are posted the same way.
        commentApi.getNewComments(raceId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<MatchCommentEntity>>() {
                    @Override
                    public void onNext(List<MatchCommentEntity> raceList) {
                        getHottestComments().postValue(Result2.success(raceList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getHottestComments().postValue(Result2.fromThrowable(e));
                    }
                });
    }

    /**
     * 加载参与评论
     */
    public void loadReplyComments(int raceId, int page, int pageSize) {
        // Loads the race's comments from getUserRaceNewComments into replyComments, posting
        // success or failure like the other two feeds.
        commentApi.getUserRaceNewComments(raceId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<MatchCommentEntity>>() {
                    @Override
                    public void onNext(List<MatchCommentEntity> jsonParser) {
                        getReplyComments().postValue(Result2.success(jsonParser));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getReplyComments().postValue(Result2.fromThrowable(e));
                    }
                });
    }

    /**
     * 删除评论
     */
    public void deleteComment(int runId, int commentId) {
        requestStrategy.showProgressById(R.string.loading, true);
        // Deletes commentId under runId; unlike the list loaders, a failure only shows a toast of
        // the exception message and nothing is posted to deletedState.
        commentApi.deleteUserRaceCommentsOrRun(runId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestStrategy.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject raceDetail) {
                        // optInt returns 0 when "ret" is missing or unparseable, so a body such as
                        // {} counts as success here, while {"ret":1} posts nothing at all.
                        if (raceDetail.optInt("ret") == 0) {
                            // Only true is ever posted, so observers can treat any emission as a
                            // completed deletion.
                            getDeletedState().postValue(Result2.success(true));
                        }
                    }
                });
    }

    /**
     * Same lazy creation as the other getters; deleteComment posts here through this getter.
     */
    public MutableLiveData<Result2<Boolean>> getDeletedState() {
        if (deletedState == null) {
            deletedState = new MutableLiveData<>();
        }
        return deletedState;
    }

    /**
     * 喜欢赛事评论
     */
    public synchronized void likeComment(final int matchId, final int commentId, String commentTitle, int commentUserId, String commentUserName) {
        // The synchronized modifier holds the lock only while the request is set up; the response
        // arrives later outside it, so two quick calls still send two upLike requests.
        requestStrategy.showProgressById(R.string.loading, true);
        commentApi.upLike(matchId, commentId)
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
                        // Tracking and the liked-state update happen only for a "ret" of 0, and a
                        // missing "ret" is also read as 0 by optInt.
                        if (rst.optInt("ret") == 0) {

                            // The like event carries fixed strings for the content type and source
                            // page, with the numeric ids converted to strings, e.g. commentId 42
                            // becomes "42".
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
        // Mirrors likeComment through downLike, but sends no analytics event and posts false on a
        // "ret" of 0.
        commentApi.downLike(matchId, commentId)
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
}
