/*
 * Declares the search host's calls as Observables: keyword search across or within result types,
 * paged by page and size, plus searchable type listing, a holder-and-hot-topics feed and keyword
 * suggestions. Each method names its endpoint in MethodDescription and its request parameters in
 * ParamAnnotation. Deprecated methods use the squareSearch-style names, while their current
 * counterparts use path-style names.
 */
package search.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.other.search.bean.SearchAllBean;
import co.evterix.other.search.bean.SearchBean;
import co.evterix.other.search.bean.SearchHolderFeed;
import co.evterix.other.search.bean.SearchType;

import api.meta.ParamAnnotation;
import api.meta.MethodDescription;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The host annotation applies to the whole interface, so every method here goes to the search
 * host.
 */
@PriradexHost(PriradexHost.Host.search)
public interface SearchApi {
    /**
     * 全搜
     */
    @Deprecated
    @MethodDescription("squareSearchAgg")
    public Observable<SearchAllBean> searchAll(@ParamAnnotation("keyword") String keyword);

    /**
     * 焦点图 和热议 话题列表
     */
    @MethodDescription("/square/holderAndHotTopics")
    public Observable<SearchHolderFeed> holderAndFeeds();

    /**
     * 可以指定搜索类型（分页）
     */
    @Deprecated
    @MethodDescription("squareSearchByType")
    public Observable<List<SearchBean>> searchByType(@ParamAnnotation(value = "keyword") String keyword,
                                                     @ParamAnnotation(value = "type") String type,
                                                     @ParamAnnotation(value = "page") int page,
                                                     @ParamAnnotation(value = "size") int size);


    /**
     * 获取可以搜索的类型
     */
    @MethodDescription("/search/types")
    public Observable<ArrayList<SearchType>> getSearchTypes();

    /**
     * 按多个类型搜索（分页）
     */
    @MethodDescription("/square/searchByTypes")
    public Observable<SearchAllBean> searchByTypes(@ParamAnnotation("keyword") String keyword,
                                                   @ParamAnnotation("page") int page,
                                                   @ParamAnnotation("size") int size,
                                                   @ParamAnnotation("types") String types);


    /**
     * Takes the same keyword, page, size and types as searchByTypes but names the older
     * squareSearchByTypes endpoint; types is a single String, so several types must be combined
     * into it by the caller.
     */
    @Deprecated
    @MethodDescription("squareSearchByTypes")
    public Observable<SearchAllBean> searchByTypesAndKeyword(@ParamAnnotation("keyword") String keyword,
                                                             @ParamAnnotation("page") int page,
                                                             @ParamAnnotation("size") int size,
                                                             @ParamAnnotation("types") String types);


    /**
     * 搜索提示
     */
    @MethodDescription("/square/searchAdvice")
    Observable<List<String>> searchAdvice(@ParamAnnotation("keyword") String keyword, @ParamAnnotation("types") String types);

}
