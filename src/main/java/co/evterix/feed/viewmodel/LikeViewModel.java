/*
 * Sends feed like and unlike requests while keeping a local LikeStore in step with them ahead of
 * the server's answer. like and unlike change the store before the request and confirm the change
 * on success. They then broadcast a LikeChangeEvent on "feed_like" plus a FeedEventManager update,
 * and post the feed id to live data. LikeErrorHandler reverses the store change on failure and
 * posts the error. likeConfirmed and unlikeConfirmed skip the up-front store change and the
 * success post, but share the same error handler.
 */
package co.evterix.feed.viewmodel;

import android.text.TextUtils;

import co.evterix.app.bean.Like;
import co.evterix.app.eventbus.FeedEventManager;
import co.evterix.app.eventbus.LikeChangeEvent;
import co.evterix.app.exception.MyException;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.util.CurrentUser;
import app.feed.api.FeedLikeApi;
import app.modules.feed.data.store.LikeStore;

public class LikeViewModel extends RxViewModel {
    public RxLiveData<Long> likeLiveData;
    public RxLiveData<Long> unlikeLiveData;
    public LikeStore likeStore;
    public FeedEventManager feedEventManager;
    public FeedLikeApi feedLikeApi;

    public LikeViewModel() {
        feedLikeApi = ApiFactory.create(FeedLikeApi.class);
        likeStore = new LikeStore();
        likeLiveData = new RxLiveData<>();
        unlikeLiveData = new RxLiveData<>();
        feedEventManager = FeedEventManager.getInstance();
    }

    public RxLiveData<Long> getLikeData() {
        return likeLiveData;
    }

    public RxLiveData<Long> getUnlikeData() {
        return unlikeLiveData;
    }

    public void unlike(long feedId) {
        // The like is removed before the request, so isLiked reads false at once.
        likeStore.removeLike(feedId);
        // doOnNext comes before observeOn, so the store confirm and both broadcasts run on the
        // response thread before onNext.
        feedLikeApi.cancelFeedOption(feedId, "liked").doOnNext(arg -> {
            likeStore.onUnlikeConfirmed(feedId);
            LiveEventBus.get("feed_like", LikeChangeEvent.class).post(new LikeChangeEvent(feedId, false));
            feedEventManager.postLikeUpdate(feedId, false);
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(new LikeErrorHandler(feedId, false)).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String arg0) {
                unlikeLiveData.postValue(feedId);
            }
        });
    }

    public void unlikeConfirmed(long feedId) {
        // Nothing is removed from the store first. On success only the two broadcasts go out, from
        // onNext on the main thread, and unlikeLiveData is not posted.
        feedLikeApi.cancelFeedOption(feedId, "liked").observeOn(AndroidSchedulers.mainThread()).doOnError(new LikeErrorHandler(feedId, false)).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String arg0) {
                LiveEventBus.get("feed_like", LikeChangeEvent.class).post(new LikeChangeEvent(feedId, false));
                feedEventManager.postLikeUpdate(feedId, false);
            }
        });
    }

    public boolean isLiked(long feedId) {
        // Reads only the local store, so it shows a pending like or unlike before the server
        // answers.
        return likeStore.isLiked(feedId);
    }

    public void likeConfirmed(long feedId, String source) {
        feedLikeApi.updateFeedOption(feedId, "like").observeOn(AndroidSchedulers.mainThread()).doOnError(new LikeErrorHandler(feedId, true)).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String arg0) {
                // Analytics is tracked only when a non-empty source is given.
                if (!TextUtils.isEmpty(source))
                    new AnalyticsManager.Builder<AnalyticsProperty.LIKE>(
                            new AnalyticsProperty.LIKE("动态", source, "", "", "", ""))
                            .buildTrackV2("like");
                feedEventManager.postLikeUpdate(feedId, true);
                LiveEventBus.get("feed_like", LikeChangeEvent.class).post(new LikeChangeEvent(feedId, true));
            }
        });
    }

    public void like(long feedId, String source) {
        // The like is saved for the current user before the request, so isLiked reads true at
        // once.
        likeStore.saveLike(Like.valueOf(feedId, CurrentUser.getCurrentUser()));
        feedLikeApi.updateFeedOption(feedId, "like").doOnNext(arg -> {
            likeStore.onLikeConfirmed(feedId);
            LiveEventBus.get("feed_like", LikeChangeEvent.class).post(new LikeChangeEvent(feedId, true));
            feedEventManager.postLikeUpdate(feedId, true);
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(new LikeErrorHandler(feedId, true)).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String arg0) {
                if (!TextUtils.isEmpty(source))
                    new AnalyticsManager.Builder<AnalyticsProperty.LIKE>(
                            new AnalyticsProperty.LIKE("动态", source, "", "", "", ""))
                            .buildTrackV2("like");
                likeLiveData.postValue(feedId);
            }
        });
    }

    /**
     * A like tapped in the featured list of the community page is tracked under that tab; the like
     * itself goes through like or unlike.
     */
    public RxLiveData<Long> getLikeLiveData() {
        return likeLiveData;
    }

    public RxLiveData<Long> getUnlikeLiveData() {
        return unlikeLiveData;
    }

    /**
     * isLike records whether the failed request was a like (true) or an unlike (false).
     */
    public class LikeErrorHandler implements Action1<Throwable> {
        public long feedId;
        public boolean isLike;

        public LikeErrorHandler(long feedId, boolean isLike) {
            this.feedId = feedId;
            this.isLike = isLike;
        }

        @Override
        public void call(Throwable throwable) {
            MyException.getException(throwable).getStatusCode();
            // A failed like removes the stored like. A failed unlike saves it back for the current
            // user. Each branch posts the error to the matching live data.
            if (isLike) {
                likeStore.removeLike(feedId);
                likeLiveData.getErrorLiveData().postValue(throwable);
            } else {
                likeStore.saveLike(Like.valueOf(feedId, CurrentUser.getCurrentUser()));
                unlikeLiveData.getErrorLiveData().postValue(throwable);
            }
            // Posts the state from before the attempt. For example, a failed like of feed 12 calls
            // removeLike(12), then postLikeUpdate(12, false).
            feedEventManager.postLikeUpdate(feedId, !isLike);
        }
    }

    /**
     * The like of a feed in the topic page's featured list, tracked before the like is sent.
     */
    public void reportFeaturedLike(long feedId) {
        // Only records an analytics event with the feed id as text; no like request is sent.
        new AnalyticsManager.Builder<>(new AnalyticsProperty.LIKE("动态", "话题广场-精选", String.valueOf(feedId), "", "", ""))
                .buildTrackV2("like");
    }
}
