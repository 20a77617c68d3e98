/*
 * Publishes a link-style feed of type 9. publish resolves a cover image URL, taken either as-is or
 * from an upload, and PostFunction passes that URL into createFeedObservable, which calls the feed
 * API with the last known location. For each returned fid the feed is cached locally. Then, on the
 * main thread, statistics are recorded, a success toast is shown, a feed_change event is broadcast
 * and the fid is handed to the UserIdCallback.
 */
package app.feed.post;

import androidx.annotation.Nullable;

import co.evterix.app.bean.FeedLink;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.domain.Feed;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.feed.R;

import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.feed.api.FeedPostApi;
import app.feed.callback.UserIdCallback;
import app.feed.filter.FilterCache;
import app.feed.filter.LocalFeedStore;
import app.feed.text.stat.FeedStatistics;
import app.loading.LoadingView;
import app.provider.LocationProvider2;
import app.provider.ProviderManager;
import app.util.CurrentUser;
import app.util.ScreenUtils;
import app.util.Logger;
import app.util.image.ImageCompressor;
import topic.api.TopicApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class FeedPostPresenter extends BaseRxPresenter implements PostView {

    public LoadingView view;

    /**
     * Receives each published fid through onUserId.
     */
    public UserIdCallback feedRepository;

    public LocalFeedStore localFeedStore;

    /**
     * Supplies only the last known location. A null location becomes empty country, province and
     * city strings.
     */
    public LocationProvider2 locationProvider;
    public ImageCompressor imageUploader;

    public FeedPostApi feedService;

    public FeedPostPresenter(UserIdCallback repository, LoadingView view) {
        feedRepository = repository;
        this.view = view;
        FilterCache filterCache = new FilterCache();
        localFeedStore = new LocalFeedStore();
        TopicApi topicApi = ApiFactory.create(TopicApi.class);
        feedService = ApiFactory.create(FeedPostApi.class);
        imageUploader = new ImageCompressor("feed");
        locationProvider = ProviderManager.locationProvider();
        EventBus.getDefault();
    }

    @Override
    public void publish(String linkType, String imagePath, String linkUrl, @Nullable String linkTitle, String linkDesc,
            @Nullable String memo, @Nullable String linkImage, int visibleType, int nearbyStatus, List<String> topics) {
        view.showProgress("");
        Observable imageObservable;
        // The linkType argument is the image source here. An http-prefixed value is used directly
        // as the image URL. Anything else is treated as a local file, given a max size of 62 dp
        // converted to pixels and uploaded, and upload errors are logged before they reach the
        // observer.
        if (linkType.startsWith("http")) {
            imageObservable = Observable.just(linkType);
        } else {
            imageUploader.setMaxSize(ScreenUtils.dp2px(62.0F));
            imageUploader.addPath(linkType);
            imageObservable = imageUploader.upload().doOnError(e -> {
                Logger.log("上传图片失败。又拍云" + e.toString());
            });
        }

        // Results are observed on the main thread, so the toast and callback in onNext run on the
        // UI thread.
        imageObservable.flatMap(
                new PostFunction(this, imagePath, linkUrl, linkTitle, memo, linkDesc, linkImage, visibleType, topics,
                        linkType)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Long>(view) {
                    public void onNext(Long fid) {
                        LocationBean bean = locationProvider.getLastLocation();
                        // Records statistics for type 9 with no video and no images.
                        FeedStatistics.record(memo, visibleType, 9, "", null, bean == null ? "" : bean.getCountry(),
                                bean == null ? "" : bean.getProvince(), bean == null ? "" : bean.getCity(), "");
                        view.showToastById(R.string.share_success);
                        FeedChangeEvent event = new FeedChangeEvent();
                        event.setFid(fid);
                        event.setNearbyStatus(nearbyStatus);
                        event.setVisibleType(visibleType);
                        event.setState(1);
                        event.setType(9);
                        LiveEventBus.get("feed_change", FeedChangeEvent.class).post(event);
                        feedRepository.onUserId(fid);
                    }
                });
    }


    /**
     * PostFunction calls this with imageUrl set to the value emitted by the image step in publish,
     * whether that is the original http string or the upload result.
     */
    public Observable createFeedObservable(String imagePath, String linkUrl, String linkTitle, String memo,
            String linkDesc, String linkImage, int visibleType, List topics, final String linkType, String imageUrl) {
        LocationBean bean = locationProvider.getLastLocation();
        return feedService.publishArticle(9, imageUrl, imagePath, linkUrl, linkTitle, memo, linkDesc, linkImage,
                bean == null ? "" : bean.getCountry(), bean == null ? "" : bean.getProvince(),
                bean == null ? "" : bean.getCity(), visibleType, 530, topics)
                .doOnNext((fid) -> {
                    // Before the fid reaches the subscriber, a local Feed built from the link
                    // fields and the current user is saved and cached. The cast assumes the API
                    // emits a Long.
                    Feed feed = new Feed();
                    feed.type = (9);
                    feed.link = new FeedLink(linkType, linkUrl, linkTitle, linkDesc, linkImage);
                    feed.user = CurrentUser.getCurrentUser();
                    feed.memo = (memo);
                    feed.setVisibleType(visibleType);
                    feed.lasttime = System.currentTimeMillis() / 1000L;
                    feed.setFid((Long) fid);
                    localFeedStore.saveFeed(feed, false);
                    localFeedStore.cacheFeed(feed, false);
                });
    }
}
