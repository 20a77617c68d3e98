/*
 * Backs the search screens: each load or write method starts an RxJava 1 pipeline that works on
 * the io scheduler, switches to the main thread and writes a Result2 success or error into one
 * lazily created LiveData, so observers see results and failures through the same stream. Remote
 * data comes from the SearchApi and ConfigApi instances built in the constructor. The local
 * keyword history lives in the shared SearchTagStore, and every history read, add and clear goes
 * through it. Every Subscription is recorded by addSubscription and released only when
 * unsubscribeAll runs. The methods taking an io.reactivex emitter are RxJava 2 counterparts that
 * write to the emitter instead of to LiveData.
 */
package co.evterix.other.search.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import co.evterix.other.search.bean.SearchAllBean;
import co.evterix.other.search.bean.SearchBean;
import co.evterix.other.search.bean.SearchRecommend;
import co.evterix.other.search.bean.SearchType;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.livedata.Result2;
import common.core.app.rx.UpdateUiErrorCallback;
import search.api.ConfigApi;
import search.api.SearchApi;
import search.history.SearchTagStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 搜索首页
 */
public class SearchViewModel extends AndroidViewModel {

    /**
     * Remote endpoints created once per view model through ApiFactory; search calls use searchApi,
     * and the global-config lookup in loadRecommend uses configApi.
     */
    public SearchApi searchApi;
    public ConfigApi configApi;
    /**
     * Local keyword history shared by the recommend, add, clear and result-decoration paths; the
     * RxJava 1 pipelines call it from the io scheduler.
     */
    public SearchTagStore searchCache;


    /**
     * These LiveData fields stay null until their getter first runs, and every result is written
     * through the getter, so read them through the getters rather than the public fields.
     */
    public MutableLiveData<Result2<List<String>>> suggestData;

    public MutableLiveData<Result2<List<String>>> adviceData;

    public MutableLiveData<Result2<Void>> clearData;

    public MutableLiveData<Result2<List<SearchBean>>> searchData;

    public MutableLiveData<Result2<SearchRecommend>> recommendData;

    public MutableLiveData<Result2<ArrayList<SearchType>>> typesData;


    public SearchViewModel(@NonNull Application application) {
        super(application);
        searchApi = ApiFactory.create(SearchApi.class);
        configApi = ApiFactory.create(ConfigApi.class);
        searchCache = new SearchTagStore();
    }

    /**
     * 保存关键词后的搜索历史
     */
    public MutableLiveData<Result2<List<String>>> getSuggestData() {
        // Lazy creation: the first call, whether from an observer or from a result callback, fixes
        // the instance that all later calls return.
        if (suggestData == null) {
            suggestData = new MutableLiveData<>();
        }
        return suggestData;
    }

    /**
     * 搜索建议
     */
    public MutableLiveData<Result2<List<String>>> getAdviceData() {
        if (adviceData == null) {
            adviceData = new MutableLiveData<>();
        }
        return adviceData;
    }

    /**
     * 清空搜索历史的结果
     */
    public MutableLiveData<Result2<Void>> getClearData() {
        if (clearData == null) {
            clearData = new MutableLiveData<>();
        }
        return clearData;
    }

    /**
     * 搜索结果
     */
    public MutableLiveData<Result2<List<SearchBean>>> getSearchData() {
        if (searchData == null) {
            searchData = new MutableLiveData<>();
        }
        return searchData;
    }

    /**
     * 搜索首页数据，包含热门搜索关键词、热门feed、搜索历史等
     */
    public MutableLiveData<Result2<SearchRecommend>> getRecommendData() {
        if (recommendData == null) {
            recommendData = new MutableLiveData<>();
        }
        return recommendData;
    }

    /**
     * 获取所有搜索分类
     */
    public MutableLiveData<Result2<ArrayList<SearchType>>> getTypesData() {
        if (typesData == null) {
            typesData = new MutableLiveData<>();
        }
        return typesData;
    }

    /**
     * 搜索类型
     */
    public void loadTypes() {
        // Fetches the category list; the response is delivered on the main thread because
        // MutableLiveData.setValue must run there.
        Subscription subscription = searchApi.getSearchTypes()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUiErrorCallback<ArrayList<SearchType>>() {
                    @Override
                    public void onNext(ArrayList<SearchType> searchTypes) {
                        getTypesData().setValue(Result2.success(searchTypes));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base callback handles the error first, then the failure is also
                        // published as a Result2 so observers of typesData see it.
                        super.onError(e);
                        getTypesData().setValue(Result2.fromThrowable(e));
                    }
                });
        // Recorded so unsubscribeAll can cancel the request if it is still in flight.
        addSubscription(subscription);
    }

    /**
     * 一次请求获取所有首页信息
     * 包含热门搜索词和热门feed
     */
    public void loadRecommend() {
        // zip waits for one item from each of the three sources and combines them once; if any
        // source errors, the whole result becomes a single error and no partial SearchRecommend is
        // published.
        Subscription subscription = Observable.zip(
                configApi.getGlobalConfig("discover_search_words"),
                searchApi.holderAndFeeds(),
                createRecentTags(),
                (config, discoverSearchWords, recentTag) -> {
                    SearchRecommend recommend = new SearchRecommend();
                    // The second source, from holderAndFeeds, supplies the hot feeds and the
                    // placeholder.
                    recommend.setHotFeeds(discoverSearchWords.getHotFeeds());
                    recommend.setPlaceHolder(discoverSearchWords.getPlaceHolder());

                    // The config value is a comma-separated list: "a,b" gives [a, b], and a
                    // trailing comma as in "a,b," is dropped by split. A null or empty value gives
                    // an empty, modifiable list rather than the fixed-size list Arrays.asList
                    // returns.
                    if (TextUtils.isEmpty(config.getDiscover_search_words())) {
                        recommend.setDiscover_search_words(new ArrayList<>());
                    } else {
                        recommend.setDiscover_search_words(Arrays.asList(config.getDiscover_search_words().split(",")));
                    }
                    recommend.setRecentTags(recentTag);
                    return recommend;
                })
                .doOnNext(searchRecommend -> {

                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUiErrorCallback<SearchRecommend>() {
                    @Override
                    public void onNext(SearchRecommend searchRecommend) {
                        getRecommendData().setValue(Result2.success(searchRecommend));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getRecommendData().setValue(Result2.fromThrowable(e));
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Cancels every recorded subscription and drops the list; a later addSubscription creates a
     * fresh list, so the view model can still be used afterwards.
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
        subscriptions = null;
    }

    /**
     * 加载搜索建议
     */
    public void loadAdvice(String keyword) {
        // Requests keyword suggestions across all types; each call adds a new subscription, so a
        // slower earlier response can still arrive after a newer one.
        Subscription subscription = searchApi.searchAdvice(keyword, SearchAllBean.TYPE_ALL)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUiErrorCallback<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        getAdviceData().setValue(Result2.success(strings));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAdviceData().setValue(Result2.fromThrowable(e));
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 搜索结果
     * @param keyword 搜索内容
     * @param type 搜索类型
     */
    public void loadSearchResults(String keyword, int offset, String type) {
        // Page size is 20 per request, but only 4 when type is SearchAllBean.TYPE_ALL; a null type
        // keeps 20 because equals is called on the constant.
        int pageSize = 20;
        if (SearchAllBean.TYPE_ALL.equals(type)) {
            pageSize = 4;
        }
        Subscription subscription = searchApi.searchByTypes(keyword, offset,
                pageSize, type)
                .map(tSearchAll -> {
                    // Runs on the io scheduler before observeOn, so picking the list for the type
                    // and filling extras from local history stay off the main thread.
                    List<SearchBean> beans = tSearchAll.getSearchItem(type);
                    searchCache.fillExtras(beans);
                    return beans;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUiErrorCallback<List<SearchBean>>() {
                    @Override
                    public void onNext(List<SearchBean> searchBeans) {
                        getSearchData().setValue(Result2.success(searchBeans));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getSearchData().setValue(Result2.fromThrowable(e));
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 读取本地搜索历史
     */
    public final Observable<List<String>> createRecentTags() {
        // Emits the current history once and completes; nothing is read until subscription, so the
        // read happens on the subscriber's scheduler, which is io inside loadRecommend.
        return Observable.create((Subscriber<? super List<String>> emitter) -> {
            emitter.onNext(searchCache.recentTags());
            emitter.onCompleted();
        });
    }

    /**
     * 保存搜索关键词到本地，并返回最新的搜索历史
     */
    public void addWordAndEmit(String word) {
        // Adding and re-reading happen in one emission on the io scheduler, so the emitted list
        // already contains word; the new list goes to suggestData.
        Observable<List<String>> observable = Observable.create((Subscriber<? super List<String>> emitter) -> {
            searchCache.addTag(word);
            emitter.onNext(searchCache.recentTags());
            emitter.onCompleted();
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = observable.subscribe(new UpdateUiErrorCallback<List<String>>() {
            @Override
            public void onNext(List<String> strings) {
                getSuggestData().setValue(Result2.success(strings));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getSuggestData().setValue(Result2.fromThrowable(e));
            }
        });
        addSubscription(subscription);
    }

    /**
     * 清空搜索历史
     */
    public void clearHistory() {
        Observable<Void> observable = Observable.create((Subscriber<? super Void> emitter) -> {
            searchCache.clearTags();
            // Void has no values, so the single onNext(null) only signals that clearing finished;
            // clearData receives a success with a null payload.
            emitter.onNext(null);
            emitter.onCompleted();
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new UpdateUiErrorCallback<Void>() {
            @Override
            public void onNext(Void aVoid) {
                getClearData().setValue(Result2.success(null));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getClearData().setValue(Result2.fromThrowable(e));
            }
        });
        addSubscription(subscription);
    }

    /**
     * Emitter bodies of search.subscribe: each pushes the search history once and completes.
     */
    public void emitCachedTags(io.reactivex.ObservableEmitter<List<String>> emitter) {
        // Uses the RxJava 2 onComplete and runs on the caller's thread, since no scheduler is
        // applied here.
        emitter.onNext(searchCache.recentTags());
        emitter.onComplete();
    }

    /**
     * RxJava 2 overload of addWordAndEmit: it keeps the same add-then-read order, but the list
     * goes to the given emitter instead of suggestData.
     */
    public void addWordAndEmit(String word, io.reactivex.ObservableEmitter<List<String>> emitter) {
        searchCache.addTag(word);
        emitCachedTags(emitter);
    }

    /**
     * Emits the history as read right after clearTags, so subscribers get whatever recentTags
     * returns for a cleared store.
     */
    public void clearCacheAndEmit(io.reactivex.ObservableEmitter<List<String>> emitter) {
        searchCache.clearTags();
        emitCachedTags(emitter);
    }

    /**
     * Holds subscriptions from every load and write method; unbscribeAll sets it to null, so code
     * reading it directly must handle null.
     */
    public List<Subscription> subscriptions = new ArrayList<>();

    public final void addSubscription(Subscription subscription) {
        // Recreates the list after unsubscribeAll, so new work is tracked again instead of failing
        // on a null list.
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }
}
