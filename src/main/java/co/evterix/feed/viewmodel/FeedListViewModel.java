/*
 * Fetches feed pages and their related data from network APIs and posts each result into an
 * RxLiveData field for observers. loadFeeds requests a follow-timeline page, and
 * FeedTimelineMapper turns those entries into full feeds through a blocking bulk request. The
 * resulting list is wrapped in a FeedsResult, posted, and written to the local feed store.
 * loadFeedsByIds, loadFeedImages and loadFeedCount each make one request and post its value to
 * their own live data. The constructor creates the API clients and the store, then calls
 * initLiveDataFields before any load method can post.
 */
package co.evterix.feed.viewmodel;

import co.evterix.app.domain.Feed;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.feed.bean.feed.FeedsResult;
import co.evterix.feed.bean.timeline.FeedImg;
import co.evterix.feed.bean.timeline.FeedTimeline;

import app.api.ApiFactory;
import app.util.ListUtils;
import app.feed.api.BrandFidApi;
import app.feed.api.LegacyFeedApi;
import app.feed.api.TimelineApi;
import app.feed.filter.LocalFeedStore;
import app.modules.feed.data.store.FeedTopicStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedListViewModel extends RxViewModel {


    public RxLiveData<List<Feed>> feeds;

    public RxLiveData<FeedsResult> feedsResult;

    public RxLiveData<List<FeedImg>> feedImages;


    public RxLiveData<Integer> feedCount;

    public LegacyFeedApi feedListApi;

    public TimelineApi feedImgApi;

    public LocalFeedStore feedStore;

    public FeedListViewModel() {
        feedListApi = ApiFactory.create(LegacyFeedApi.class);
        feedImgApi = ApiFactory.create(TimelineApi.class);
        BrandFidApi brandFidApi = ApiFactory.create(BrandFidApi.class);
        feedStore = new LocalFeedStore();
        new FeedTopicStore();
        EventBus.getDefault();
        initLiveDataFields();
    }

    /**
     * A cursor of 0 marks the first page: it is sent as null and the FeedsResult flag is 0. Any
     * other value is sent as is with flag 1. For example, loadFeeds(0) calls
     * getFollowTimeline(null) and flag 0; loadFeeds(42) calls getFollowTimeline(42) and flag 1.
     */
    public void loadFeeds(long lastLasttime) {
        requestStrategy.showProgress("");
        // The mapper is always built with true here, so fetchFeeds uses getFeedsBulk for every
        // page this method loads. There is no observeOn, so results are posted with postValue from
        // the emitting thread.
        feedImgApi.getFollowTimeline(lastLasttime == 0? null : lastLasttime).map(new FeedTimelineMapper(true)).doOnNext(feedTimeline -> {
            // Both branches post the same result; only a non-empty list is saved to the store.
            if (feedTimeline.size() > 0) {
                feedsResult.postValue(new FeedsResult(feedTimeline, lastLasttime != 0 ? 1 : 0));
                feedStore.saveFeeds(feedTimeline);
            } else {
                feedsResult.postValue(new FeedsResult(feedTimeline, lastLasttime != 0 ? 1 : 0));
            }}).subscribe(new RequestSubscriber<List<Feed>>() {
            @Override
            public void onNext(List<Feed> s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                feedsResult.getErrorLiveData().postValue(e);
            }
        });
    }

    /**
     * Loads the feeds behind the timeline entries and copies each entry's top flag onto them.
     */
    public class FeedTimelineMapper implements Func1<List<FeedTimeline>, List<Feed>> {
        /**
         * True selects getFeedsBulk in fetchFeeds; false selects getFeedsBulkBasic with 1.
         */
        public boolean firstPage;

        public FeedTimelineMapper(boolean firstPage) {
            this.firstPage = firstPage;
        }

        @Override
        public List<Feed> call(List<FeedTimeline> feedTimelines) {
            // An empty timeline returns a new empty list without making any request.
            if (feedTimelines.size() > 0) {
                List<Integer> fids = ListUtils.pluckFieldValuesAs(feedTimelines, "fid", int.class);
                List<Feed> feeds = fetchFeeds(fids);
                // Each feed is compared against every timeline entry. If several entries share a
                // fid, the last one sets isTop. Feeds with no matching entry keep their own isTop.
                for (int i = 0; i < feeds.size(); i++) {
                    for (int j = 0; j < feedTimelines.size(); j++) {
                        if (feeds.get(i).getFid() == feedTimelines.get(j).getFid())
                            feeds.get(i).isTop = feedTimelines.get(j).getIsTop();
                    }
                }
                return feeds;
            } else {
                return new ArrayList<>();
            }
        }

        public List<Feed> fetchFeeds(List<Integer> fids) {
            // The LinkedHashSet drops repeated ids while keeping first-seen order, and its
            // toString is stripped to a comma list. For example, [3, 7, 3, 9] becomes "[3, 7, 9]"
            // and then "3,7,9".
            String join = new LinkedHashSet<>(fids).toString().replace("[", "").replace("]", "").replace(" ", "");
            // toBlocking().first() blocks the calling thread until the first emission, and the
            // fetched feeds are saved before they are returned. An empty or failing stream makes
            // first() throw instead of returning.
            return (firstPage ? feedListApi.getFeedsBulk(join) : feedListApi.getFeedsBulkBasic(join, 1)).doOnNext(feeds -> feedStore.saveFeeds(feeds)).toBlocking().first();
        }
    }

    /**
     * This builds the same deduplicated comma list as fetchFeeds, but always uses the basic bulk
     * call. It switches to the main thread before onNext posts.
     */
    public void loadFeedsByIds(Collection<Long> fids) {
        requestStrategy.showProgress("");
        String join = new LinkedHashSet<>(fids).toString().replace("[", "").replace("]", "").replace(" ", "");
        feedListApi.getFeedsBulkBasic(join, 1).doOnNext(feeds -> feedStore.saveFeeds(feeds)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<List<Feed>>() {
            @Override
            public void onNext(List<Feed> s) {
                feeds.postValue(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                feeds.getErrorLiveData().postValue(e);
            }
        });
    }

    public void loadFeedImages(int uid, long imgId) {
        // An imgId of 0 is sent as null. Without an onError override, failures go only to the base
        // RequestSubscriber handling.
        feedImgApi.getAlbums(uid, imgId == 0 ? null : imgId).subscribe(new RequestSubscriber<List<FeedImg>>() {
            @Override
            public void onNext(List<FeedImg> feedImgs) {
                feedImages.postValue(feedImgs);
            }
        });
    }

    public void loadFeedCount(int uid) {
        feedListApi.getFeedCount(uid).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer count) {
                feedCount.postValue(count);
            }
        });
    }

}
