/*
 * Loads shoe content for the UI: news, followed shoes, rankings, starting shoes, search
 * suggestions, brands, wear photos, brand shoes and videos. Each comes from one ShoeApi request
 * whose result is posted to its own RxLiveData field. Most methods subscribe without choosing
 * threads and use postValue, which LiveData accepts from any thread. loadBrands and loadVideos
 * move delivery to the main thread and use setValue instead. A few methods also write to a local
 * cache or show progress and toasts through requestStrategy.
 */
package co.evterix.shoe.viewmodel;

import co.evterix.app.domain.Feed;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.BrandShoe;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeBrand;
import co.evterix.shoe.bean.ShoeNews;
import co.evterix.shoe.bean.ShoeRankingTag;
import co.evterix.shoe.bean.ShoeSearchHintBean;
import co.evterix.shoe.bean.ShoeStarting;
import co.evterix.shoe.bean.ShoeVideo;
import co.evterix.shoe.bean.UserWearPhotoInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.api.ApiFactory;
import app.util.ListUtils;
import app.feed.api.LegacyFeedApi;
import app.feed.filter.FeedRepository2;
import app.shoe.api.ShoeApi;
import app.shoe.cache.ShoeStore;
import app.shoe.cache.StartingShoeStore;
import app.talk.api.ShoeTalkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ShoeViewModel extends RxViewModel {

    /**
     * These fields have no initializers; the constructor calls initLiveDataFields before any load
     * method can post to them.
     */
    public RxLiveData<List<ShoeStarting>> startingList;
    public RxLiveData<List<BrandShoe>> brandShoes;
    public RxLiveData<List<ShoeNews>> shoeNews;
    public RxLiveData<List<Shoe>> shoes;
    public RxLiveData<List<String>> searchTips;
    public RxLiveData<List<UserWearPhotoInfo>> userWearPhotos;
    public RxLiveData<String> addShoeResult;
    public RxLiveData<String> rebronResult;

    public RxLiveData<ShoeSearchHintBean> searchHint;
    public RxLiveData<List<ShoeNews>> rankingList;
    public RxLiveData<List<ShoeRankingTag>> rankingTags;
    public RxLiveData<List<ShoeVideo>> shoeVideos;
    public RxLiveData<List<ShoeBrand>> brands;

    /**
     * Used only by loadVideos, to fetch like and comment data for the videos' feeds.
     */
    public LegacyFeedApi shoeConfig = ApiFactory.create(LegacyFeedApi.class);
    public ShoeApi shoeApi = ApiFactory.create(ShoeApi.class);
    /**
     * Receives each starting-shoe list fetched by loadStartings.
     */
    public StartingShoeStore startingStore;

    public ShoeViewModel() {
        ShoeTalkApi talkApi = ApiFactory.create(ShoeTalkApi.class);
        new ShoeStore();
        startingStore = new StartingShoeStore();
        new FeedRepository2();
        initLiveDataFields();
    }

    public void loadShoeNews(int start, int length) {
        shoeApi.getShoeNewsList(start, length)
                .subscribe(new RequestSubscriber<List<ShoeNews>>() {
                    @Override
                    public void onNext(List<ShoeNews> shoeNewses) {
                        shoeNews.postValue(shoeNewses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request still posts an empty list, so observers get an update
                        // rather than none.
                        shoeNews.postValue(new ArrayList<>());
                    }
                });

    }

    public void loadUserFollows(int start, int length) {
        shoeApi.getUserFollowList(start, length)
                .subscribe(new RequestSubscriber<List<Shoe>>() {
                    @Override
                    public void onNext(List<Shoe> shoes) {
                        // Qualified with ShoeViewModel.this because the parameter named shoes
                        // hides the field.
                        ShoeViewModel.this.shoes.postValue(shoes);
                    }
                });
    }

    public void loadRankingTags() {
        shoeApi.getShoeRankingHotTags()
                .subscribe(new RequestSubscriber<List<ShoeRankingTag>>() {
                    @Override
                    public void onNext(List<ShoeRankingTag> items) {
                        rankingTags.postValue(items);
                    }
                });
    }

    public void loadStartings() {
        shoeApi.getStartingShoes()
                .subscribe(new RequestSubscriber<List<ShoeStarting>>() {
                    @Override
                    public void onNext(List<ShoeStarting> items) {
                        // The list is written to the cache before it is posted to observers.
                        startingStore.saveStartingShoes(items);
                        startingList.postValue(items);
                    }
                });

    }


    public void addShoe(String brand, String series, String model, String size, String nick) {
        // The progress dialog can be dismissed. The current user's nick is sent as the last
        // argument, after the entered shoe details.
        requestStrategy.showCancelableProgressById(R.string.adding_shoe);
        shoeApi.submitFeedback(brand, series, model, size, nick, UserManager.getUserInfo().getNick())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String shoes) {
                        addShoeResult.postValue(shoes);
                    }
                });

    }


    public void cancelShoe(int index) {
        // The response is ignored, because onNext does nothing with it.
        shoeApi.clickHotKeyWord(index)
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String str) {
                    }
                });
    }

    public void rebronShoe(int shoeId) {
        // Progress is shown before the request; on success the result is posted and a success
        // toast follows.
        requestStrategy.showProgressById(R.string.has_rebron, true);
        shoeApi.rebornUserShoe(shoeId)
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        rebronResult.postValue(data);
                        requestStrategy.showToastById(R.string.rebron_success);
                    }
                });
    }

    public void loadSearchTips(String keyword) {
        shoeApi.getSearchSuggestions(keyword)
                .subscribe(new RequestSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        searchTips.postValue(strings);
                    }
                });
    }

    public void loadBrands() {
        // Arguments are fixed at 1 and 4. Delivery is moved to the main thread so setValue can be
        // used.
        shoeApi.getBrandList(1, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<ShoeBrand>>() {
                    @Override
                    public void onNext(List<ShoeBrand> shoeBrands) {
                        brands.setValue(shoeBrands);
                    }
                });
    }

    public void loadWearPhotos(int shoeId, int pageIndex, int pageSize) {
        shoeApi.getUserWearPhotos(shoeId, pageIndex, pageSize)
                .subscribe(new RequestSubscriber<List<UserWearPhotoInfo>>() {
                    @Override
                    public void onNext(List<UserWearPhotoInfo> items) {
                        // A null or empty page posts nothing, so observers keep the last list they
                        // received.
                        if (items != null && items.size() > 0)
                            userWearPhotos.postValue(items);
                    }
                });
    }

    public void loadBrandShoes(int brandId, int order, int page, int year) {
        shoeApi.getBrandUserShoes(brandId, order, page, year)
                .subscribe(new RequestSubscriber<List<BrandShoe>>() {
                    @Override
                    public void onNext(List<BrandShoe> shoes) {
                        brandShoes.postValue(shoes);
                    }
                });
    }

    public void loadRanking(int type, int keyId) {
        shoeApi.getRankingList(type, keyId, 10)
                .subscribe(new RequestSubscriber<List<ShoeNews>>() {
                    @Override
                    public void onNext(List<ShoeNews> shoeNews) {
                        rankingList.postValue(shoeNews);
                    }
                });

    }

    public void loadVideos(int shoeId) {
        shoeApi.getShoeVideoList(shoeId, 20)
                .map(videoBeans -> {
                    if (videoBeans != null && videoBeans.size() > 0) {
                        // 获取FIDS Set
                        // 去同步喜欢状态与喜欢数
                        List<String> feedIds = ListUtils.pluckFieldValues(videoBeans, "fid");
                        // The LinkedHashSet drops repeated fids but keeps first-seen order. Its
                        // toString, with brackets and spaces stripped, gives a comma list: fids
                        // 12, 7, 12 become [12, 7] and then 12,7.
                        LinkedHashSet<String> feedIdSet = new LinkedHashSet<String>(feedIds);
                        String feedIdsParam = feedIdSet.toString().replace("[", "").replace("]", "").replace(" ", "");
                        // toBlocking().first() waits for the feed response inside the map. An
                        // error here reaches onError below and is posted to
                        // shoeVideos.errorLiveData.
                        List<Feed> feeds = shoeConfig.getFeedsBulkBasic(feedIdsParam, 1).toBlocking().first();
                        Map<Long, Feed> feedMap = new HashMap<>();
                        for (Feed feed : feeds) {
                            feedMap.put(feed.fid, feed);
                        }
                        // Videos whose fid has no matching feed keep their own like and comment
                        // values.
                        for (ShoeVideo item : videoBeans) {
                            if (feedMap.get(item.getFid()) != null) {
                                item.setHasliked(feedMap.get(item.getFid()).hasliked);
                                item.setLikesCount(feedMap.get(item.getFid()).likestotal);
                                item.setCommentCount(feedMap.get(item.getFid()).getRestotal());
                            }
                        }
                    }
                    return videoBeans;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<ShoeVideo>>() {
                    @Override
                    public void onNext(List<ShoeVideo> videoBeans) {
                        shoeVideos.setValue(videoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        shoeVideos.errorLiveData.setValue(e);
                    }
                });
    }
}
