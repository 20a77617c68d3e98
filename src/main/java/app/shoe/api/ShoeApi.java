/*
 * Declares the remote calls the shoe screens make. They cover brand and shoe catalog browsing;
 * shoe detail, grade, colors and sales info; search hints, suggestions, hot keywords and image
 * recognition; following and unfollowing; feedback; and home-feed content such as news, articles,
 * rankings, videos, comments and wear photos. Every method returns an rx Observable whose element
 * is either a bean type, a list of beans, or a plain String for a few calls. The interface holds
 * no state, so paging and any call order are up to the caller, which passes page numbers or other
 * positions explicitly.
 */
package app.shoe.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.shoe.bean.BigDataArticle;
import co.evterix.shoe.bean.BrandShoe;
import co.evterix.shoe.bean.RecognizeShoe;
import co.evterix.shoe.bean.RecommendArticle;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeBrand;
import co.evterix.shoe.bean.ShoeColor;
import co.evterix.shoe.bean.ShoeComment;
import co.evterix.shoe.bean.ShoeDetail;
import co.evterix.shoe.bean.ShoeDetailSalesInfo;
import co.evterix.shoe.bean.ShoeGrade;
import co.evterix.shoe.bean.ShoeNews;
import co.evterix.shoe.bean.ShoeRankingTag;
import co.evterix.shoe.bean.ShoeSearchHintBean;
import co.evterix.shoe.bean.ShoeSearchTag;
import co.evterix.shoe.bean.ShoeStarting;
import co.evterix.shoe.bean.ShoeVideo;
import co.evterix.shoe.bean.UserWearPhotoInfo;

import api.meta.MessageAnnotation;
import api.meta.MethodDescription;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * This type-level annotation, with its wear host value, covers every method below. Request keys
 * are the literal strings in each Field, and they are not uniform: the same idea appears as
 * shoe_id and shoeId, brand_id and brandId, pagesize and pageSize, and keyword and keyWord. A new
 * call must therefore copy the key its own endpoint expects rather than a neighbour's. Paging
 * differs too: brand lists use page and pagesize, home content uses pageNum and pageSize, and the
 * follow list takes lastUserConcernId instead of a page number.
 */
@PriradexHost(PriradexHost.Host.wear)
public interface ShoeApi {
    /**
     * 品牌列表
     *
     * @return 品牌列表
     */
    @POST("brand-list") Observable<List<ShoeBrand>> getBrandList(@Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 品牌下的所有跑鞋
     *
     * @param brandId 品牌id
     * @return 鞋列表
     */
    @POST("brand-shoe-list") Observable<List<Shoe>> getBrandShoes(@Field("brand_id") int brandId, @Field("page") int page,
                                                                 @Field("pagesize") int pagesize, @Field("sortType") int sortType);

    /**
     * 跑鞋搜索
     *
     * @param brandId 品牌
     * @param keyword 名字
     */
    @POST("brand-shoe-search") Observable<List<Shoe>> searchBrandShoes(
        @Field("brandId") Integer brandId, @Field("keyword") String keyword, @Field("page") int page,
        @Field("pagesize") int pagesize);

    /**
     * 获取跑鞋详情
     */
    @POST("brand-shoe-detail") Observable<ShoeDetail> getShoeDetail(@Field("shoe_id") int shoeId);

    /**
     * 获取跑鞋综合评分
     * */
    @GET("getShoeGrade")
    Observable<ShoeGrade> getShoeGrade(@Field("shoeId")int shoeId);

    /**
     * 跑鞋的多种颜色
     *
     * @param shoeId 跑鞋id
     */
    @POST("shoe-multi-color-list") Observable<List<ShoeColor>> getShoeColors(@Field("shoeId") int shoeId);

    /**
     * 获取搜索提示词
     */
    @MethodDescription("search/getHintV2") Observable<ShoeSearchHintBean> getSearchHint();

    /**
     * 搜索匹配跑鞋提示词
     */
    @POST("search/getSuggest") Observable<List<String>> getSearchSuggestions(@Field("keyWord") String query);

    /**
     * 获取热门搜索词列表
     */
    @POST("search/getHotKeyWord") Observable<List<ShoeSearchTag>> getHotKeyWords();

    /**
     * 热门搜索点击
     */
    @POST("search/hotKeyWordClick") @MessageAnnotation("msg") Observable<String> clickHotKeyWord(@Field("keyWordId") int id);

    /**
     * 识别跑鞋
     */
    @POST("search/recognize") Observable<List<RecognizeShoe>> recognizeShoe(@Field("recognizeImgUrl") String url);

    /**
     * 跑鞋识别正确/错误
     */
    @MethodDescription("/aiEval") Observable<String> aiEval(@Field("evalStatus") int status, @Field("recognizeId") long recognizeId);

    /**
     * 提交反馈
     */
    @POST("addFeedback") @MessageAnnotation("msg") Observable<String> submitFeedback(@Field("brandName") String brandName,
        @Field("shoeName") String shoeName, @Field("remark") String remark, @Field("content") String content,
        @Field("photoPath") String photoPath, @Field("nick") String nick);

    /**
     * 获取跑鞋销售信息
     */
    @GET("getSalesInfo") Observable<List<ShoeDetailSalesInfo>> getShoeSalesInfo(@Field("shoeId") int shoeId);

    /**
     * 关注
     *
     * @param shoeColorId 跑鞋颜色id
     * @param shoeId 跑鞋id
     */
    @POST("userConcern/add") @MessageAnnotation("msg") Observable<String> followShoe(@Field("shoeColorId") int shoeColorId,
                                                                          @Field("shoeId") int shoeId);

    /**
     * 取消关注
     *
     * @param shoeId 跑鞋id
     */
    @POST("userConcern/delete") @MessageAnnotation("msg") Observable<String> unfollowShoe(@Field("shoeId") int shoeId);

    /**
     * 我的关注
     *
     * @return 跑鞋列表
     */
    @MethodDescription("userConcern/getList") Observable<List<Shoe>> getUserFollowList(@Field("lastUserConcernId") int lastUserConcernId,
                                                                                      @Field("pageSize") int pageSize);

    /**
     * 获取新鞋列表
     */
    @MethodDescription("shoeNews/getOnlineList") Observable<List<ShoeNews>> getShoeNewsList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 获取推荐文章列表
     * */
    @GET("shoe/home/article")
    public Observable<List<RecommendArticle>> getRecommendArticles(@Field("pageNum") int pageNum,
                                                              @Field("pageSize") int pageSize);

    /**
     * 大数据跑鞋文章
     */
    @GET("shoe/home/bigDataArticle") Observable<List<BigDataArticle>> getBigDataArticles(@Field("pageNum") int pageNum,
                                                                                       @Field("pageSize") int pageSize);

    /**
     * 获取起始跑鞋列表
     */
    @POST("starting-shoe-list") Observable<List<ShoeStarting>> getStartingShoes();

    /**
     * 获取相似跑鞋
     */
    @POST("getShoeResembles") Observable<List<ShoeNews>> getSimilarShoes(@Field("shoeId") int shoeId);

    /**
     * 重新启用用户跑鞋
     */
    @POST("userShoeRebron") @MessageAnnotation("msg") Observable<String> rebornUserShoe(@Field("userShoeId") int userShoeId);

    /**
     * 搜索全部跑鞋
     */
    @MethodDescription("search/shoe-all-search") Observable<List<Shoe>> searchAllShoe(@Field("keyword") String keyword,
                                                                                      @Field("sortType") int sortType);

    /**
     * 榜单列表
     */
    @MethodDescription("shoe/home/ranking") Observable<List<ShoeNews>> getRankingList(@Field("shoeType") int shoeType,
                                                                                      @Field("pageNum") int pageNum,
                                                                                      @Field("pageSize") int pagSize);

    /**
     * 榜单热门标签
     */
    @MethodDescription("shoe/home/shoeType") Observable<List<ShoeRankingTag>> getShoeRankingHotTags();

    /**
     * 品牌鞋列表
     */
    @POST("getShoesByBrandUid") Observable<List<BrandShoe>> getBrandUserShoes(@Field("brandUid") int brUid,
                                                                             @Field("page") int page, @Field("pagesize") int pageSize,
                                                                             @Field("sortType") int sort);

    /**
     * 跑鞋视频列表
     */
    @MethodDescription("shoe/home/video") Observable<List<ShoeVideo>> getShoeVideoList(@Field("pageNum") int pageNum,
                                                                                       @Field("pageSize") int pageSize);

    /**
     * 分页获取跑鞋点评
     */
    @MethodDescription("getCommentByPage") Observable<List<ShoeComment>> getShoeComment(@Field("page") int page,
                                                                                        @Field("pageSize") int pageSize,
                                                                                        @Field("shoeId") int shoeId,
                                                                                        @Field("sort") String sort,
                                                                                        @Field("sortField") String sortField);

    /**
     * 获取用户上脚照片
     */
    @MethodDescription("getUserWearPhotoInfos") Observable<List<UserWearPhotoInfo>> getUserWearPhotos(@Field("shoeId") int shoeId,
                                                                                                      @Field("page") int page,
                                                                                                      @Field("pageSize") int pageSize);
}
