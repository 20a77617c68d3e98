/*
 * Holds three observable results for topic screens (banners, simple topic lists and paged hot
 * feeds) and fills them from network calls built by ApiFactory. Each load method subscribes with a
 * RequestSubscriber that is given the matching holder's errorLiveData, and it posts successful
 * results with postValue. loadFeeds maps hot-feed responses through FeedsMapper and clears
 * topicHelper when the first page of its feed is loaded again. extractFeedIds and fetchFeedsByIds
 * turn a list of id-bearing objects into feeds with one blocking bulk request, and that result is
 * also saved to feedStore.
 */
package co.evterix.topic.viewmodel;

import co.evterix.app.domain.Feed;
import co.evterix.app.viewmodel.PageRxLiveData;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.feed.bean.feed.FeedsResult;
import co.evterix.topic.bean.BannerTopic;
import co.evterix.topic.bean.HotTopicEntity;
import co.evterix.topic.bean.SimpleTopic;

import app.api.ApiFactory;
import app.provider.ProviderManager;
import app.util.ListUtils;
import app.feed.api.LegacyFeedApi;
import app.feed.api.TimelineApi;
import app.core.feed.api.topic.TopicDetailApi;
import app.core.feed.api.topic.TopicListApi;
import app.feed.filter.FeedFilter;
import app.feed.filter.LocalFeedStore;
import app.core.topic.api.TopicApi;
import app.core.topic.mapper.FeedsMapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@Deprecated
public class TopicViewModel extends RxViewModel {

    /**
     * apiService serves banners and simple topics, topicApi serves the bulk feed lookup, and
     * topicService serves the hot-feed pages.
     */
    public TopicApi apiService = ApiFactory.create(TopicApi.class);
    public LegacyFeedApi topicApi = ApiFactory.create(LegacyFeedApi.class);
    public TimelineApi topicService = ApiFactory.create(TimelineApi.class);
    public LocalFeedStore feedStore = new LocalFeedStore();
    /**
     * loadFeeds clears this only when it loads a first page for the same feed id that this
     * reports.
     */
    public FeedFilter topicHelper = new FeedFilter();
    public RxLiveData<List<SimpleTopic>> simpleTopics;
    public PageRxLiveData<FeedsResult> feedsLiveData;
    public RxLiveData<List<BannerTopic>> bannerTopics;

    public TopicViewModel() {
        ProviderManager.advertProvider();
        TopicListApi topicListApi = ApiFactory.create(TopicListApi.class);
        TopicDetailApi topicDetailApi = ApiFactory.create(TopicDetailApi.class);
        // instances created here but not kept
        new RxLiveData<>();
        new RxLiveData<>();
        new RxLiveData<>();
        // These are the holders exposed through public fields, and observers attach to these
        // instances.
        simpleTopics = new RxLiveData<>();
        feedsLiveData = new PageRxLiveData<>();
        bannerTopics = new RxLiveData<>();
        new RxLiveData<>();
        new RxLiveData<>();
        new RxLiveData<>();
        new RxLiveData<>();
        new RxLiveData<>();
    }

    public void loadFeeds(int cid, int feedId, int page, long pageToken, int limit) {
        // Arguments go to getHotFeeds in the order feedId, cid, pageToken, limit, page, which
        // differs from this method's own parameter order.
        topicService.getHotFeeds(feedId, cid, pageToken, limit, page)
                .map(new FeedsMapper(this))
                .subscribe(new RequestSubscriber<List<Feed>>(feedsLiveData.errorLiveData) {
                    @Override
                    public void onNext(List<Feed> feeds) {
                        // Page 0 or 1 counts as a first page. topicHelper is cleared only if it
                        // belongs to this same feedId, so state kept for another feed survives.
                        if (page <= 1) {
                            if (topicHelper.getFeedId() == feedId) {
                                topicHelper.clear();
                            }
                        }
                        // Page params are set before posting, so they match the result that
                        // observers receive.
                        feedsLiveData.getPageParams().setPage(page);
                        feedsLiveData.getPageParams().setLimit(limit);
                        // The second argument is 1 for any later page and 0 for a first page; for
                        // example, page 3 gives 1 and page 1 gives 0.
                        feedsLiveData.postValue(new FeedsResult(feeds, page > 1 ? 1 : 0, false));
                    }
                });
    }

    public void loadBanners() {
        // The loading view shows before each topic request; the request's subscriber hides it.
        requestStrategy.showProgress("");
        apiService.getBannerTopics()
                .subscribe(new RequestSubscriber<List<BannerTopic>>(bannerTopics.errorLiveData) {
                    @Override
                    public void onNext(List<BannerTopic> bannerTopics) {
                        // The parameter shadows the field of the same name, so the field is
                        // reached through TopicViewModel.this.
                        TopicViewModel.this.bannerTopics.postValue(bannerTopics);
                    }
                });
    }

    public void loadSimpleTopics() {
        // Same flow as loadBanners: progress is shown first, then either the list or an error goes
        // to simpleTopics.
        requestStrategy.showProgress("");
        apiService.getSimpleTopics()
                .subscribe(new RequestSubscriber<List<SimpleTopic>>(simpleTopics.errorLiveData) {
                    @Override
                    public void onNext(List<SimpleTopic> simpleTopics) {
                        TopicViewModel.this.simpleTopics.postValue(simpleTopics);
                    }
                });
    }

    /**
     * Adds a page number and the first feed's dateline to HotTopicEntity as public int fields, and
     * each getter returns its field unchanged.
     */
    public static class TopicResult extends HotTopicEntity {
        public int firstFeedDateline;
        public int page;

        public int getFirstFeedDateline() {
            return firstFeedDateline;
        }

        public int getPage() {
            return page;
        }
    }

    public List extractFeedIds(List serverHotFeedIds) {
        // Null or empty input returns a new empty list without any request. Otherwise each
        // element's fid field is read as a long and passed on to fetchFeedsByIds.
        if (serverHotFeedIds == null || serverHotFeedIds.size() == 0) {
            return new ArrayList();
        }
        List<Long> fids = ListUtils.pluckFieldValuesAs(serverHotFeedIds, "fid", long.class);
        return fetchFeedsByIds(fids);
    }

    /**
     * Blocks the calling thread until the bulk request emits, then returns that first emission.
     */
    public List<Feed> fetchFeedsByIds(List<Long> ids) {
        // Duplicates are dropped, and first-seen order is kept.
        LinkedHashSet<Long> distinctLongs = new LinkedHashSet<>(ids);
        // For ids [5, 3, 5] the set prints as "[5, 3]", and stripping the brackets and spaces
        // leaves the comma list "5,3".
        String fids = distinctLongs.toString().replace("[", "").replace("]", "").replace(" ", "");
        // doOnNext saves the fetched feeds to feedStore before they reach the caller.
        List<Feed> feedsBulk = (List) topicApi.getFeedsBulkBasic(fids, 1).doOnNext(synced -> {
            feedStore.saveFeeds(synced);
        }).toBlocking().first();

        return feedsBulk;
    }
}
