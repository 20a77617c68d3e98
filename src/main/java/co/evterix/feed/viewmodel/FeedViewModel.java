/*
 * Loads a single feed, fetches a feed's share key, and publishes crew and topic feeds, reporting
 * each outcome through RxLiveData fields. loadFeed passes the response through feedStore.b, saves
 * and posts the result at once, then caches it one second later. Both publish methods show
 * progress and call FeedPostApi. On success they post the returned id and track the publish. They
 * then broadcast a FeedChangeEvent on the "feed_change" LiveEventBus channel with state 1 and the
 * feed's type.
 */
package co.evterix.feed.viewmodel;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.domain.Feed;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.feed.R;

import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.core.UserManager;
import app.api.ApiFactory;
import app.provider.CrewProvider2;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.CurrentUser;
import app.feed.api.FeedPostApi;
import app.feed.api.TimelineApi;
import app.feed.filter.LocalFeedStore;
import app.modules.feed.util.analytics.FeedAnalytics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FeedViewModel extends RxViewModel {
    public RxLiveData<Feed> feedLiveData;

    public RxLiveData<Long> topicFeedIdLiveData;

    public RxLiveData<Long> crewFeedIdLiveData;

    public RxLiveData<String> shareKeyLiveData;


    public FeedPostApi feedPostApi;

    public TimelineApi timelineApi;

    public UserProvider2 userProvider;

    public LocalFeedStore feedStore;

    public FeedViewModel() {
        feedPostApi = ApiFactory.create(FeedPostApi.class);
        timelineApi = ApiFactory.create(TimelineApi.class);
        feedStore = new LocalFeedStore();
        EventBus.getDefault();
        userProvider = ProviderManager.userProvider();
        initLiveDataFields();
    }

    public RxLiveData<Feed> getFeedLiveData() {
        return feedLiveData;
    }

    public void loadFeed(long fid) {
        // Saving and posting happen as soon as the response arrives. delay then holds the same
        // feed for one second, on RxJava's computation scheduler, before cacheFeed runs. Failures
        // go to feedLiveData's error live data through the subscriber's constructor argument.
        feedPostApi.getFeedInfo(fid, 530).doOnNext(feedds -> {
            Feed feed = feedStore.b(feedds);
            feedStore.saveFeed(feed, true);
            feedLiveData.postValue(feed);
        }).delay(1, TimeUnit.SECONDS).doOnNext(new Action1<Feed>() {
            @Override
            public void call(Feed feed) {
                feedStore.cacheFeed(feed, true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Feed>(feedLiveData.getErrorLiveData()) {
            @Override
            public void onNext(Feed feed) {

            }
        });
    }


    public void loadShareKey(long fid) {
        timelineApi.getFeedShareKey(fid).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String arg0) {
                shareKeyLiveData.postValue(arg0);
            }
        });
    }

    /**
     * 发布圈子Feed
     *
     * @param crewId 圈子ID
     * @param memo   内容
     */
    public void publishCrewFeed(int crewId, int imgid, String memo, int visibleType) {
        requestStrategy.showProgress("");
        feedPostApi.publishToNode(8, crewId, imgid, memo, visibleType).doOnNext((fid)->{
            Feed feed = new Feed();
            feed.fid = (int) (System.currentTimeMillis() / 1000);
            feed.user = CurrentUser.getCurrentUser();
            feed.type = 8;
            feed.lasttime = System.currentTimeMillis() / 1000;
            feed.memo = memo;
            CrewProvider2 crewProvider = ProviderManager.crewProvider();
            // Without a crew provider, a CrewBean is built straight from the two ids.
            feed.crew = crewProvider == null ? new CrewBean(crewId, imgid) : crewProvider.getCrew(crewId, imgid);
        }).subscribe(new RequestSubscriber<Long>() {
            @Override
            public void onNext(Long fid) {
                requestStrategy.showToastById(R.string.mid_recommend_crew_success);
                FeedAnalytics.trackPublish("", visibleType, 8, "", null, "", "", "", "");
                // Posts the id returned by the server.
                crewFeedIdLiveData.postValue(fid);
                FeedChangeEvent event = new FeedChangeEvent();
                event.setFid(fid);
                event.setNearbyStatus(0);
                event.setVisibleType(visibleType);
                event.setState(1);
                event.setType(8);
                // Observers of "feed_change" receive the new fid, its visibility, nearby status 0
                // and type 8.
                LiveEventBus.get("feed_change", FeedChangeEvent.class).post(event);
            }

            @Override
            public void onError(Throwable e) {
                // setShowError(false) is called before super.onError, so the flag is already set
                // when the base handler runs. The failure toast is shown after it.
                setShowError(false);
                super.onError(e);
                requestStrategy.showToastById(R.string.mid_recommend_crew_failed);
            }
        });
    }

    /**
     * 发布话题Feed
     *
     * @param memo 内容
     */
    public void publishTopicFeed(String memo, int groomId,int visibleType) {
        requestStrategy.showProgress("");
        // doOnNext runs before onNext. It builds a local Feed with the returned fid, the current
        // user and the groom user from the provider's cache, an empty image list and the current
        // time, then saves and caches it with false.
        feedPostApi.publishWithGuid(5,memo,groomId,visibleType).doOnNext((fid)->{
            Feed feed = new Feed();
            feed.fid = fid;
            feed.user = userProvider.getCachedUserById(UserManager.getUserInfo().getUid());
            feed.type = 5;
            feed.memo = memo;
            feed.imgs = new ArrayList<>();
            feed.groom = userProvider.getCachedUserById(groomId);
            // Seconds since the epoch; for example, 1234567 ms becomes 1234.
            feed.lasttime = System.currentTimeMillis() / 1000;
            feedStore.saveFeed(feed, false);
            feedStore.cacheFeed(feed, false);
        }).subscribe(new RequestSubscriber<Long>() {
            @Override
            public void onNext(Long id) {
                FeedAnalytics.trackPublish("", visibleType, 8, "", null, "", "", "", "");
                topicFeedIdLiveData.postValue(id);
                FeedChangeEvent event = new FeedChangeEvent();
                event.setFid(id);
                event.setNearbyStatus(0);
                event.setVisibleType(visibleType);
                event.setState(1);
                // Observers of "feed_change" receive type 5 for topic feeds, with the same state
                // and nearby values as crew feeds.
                event.setType(5);
                LiveEventBus.get("feed_change", FeedChangeEvent.class).post(event);
            }
        });
    }
}
