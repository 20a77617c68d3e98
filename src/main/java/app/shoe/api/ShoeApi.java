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

import app.core.base.net.http.api.meta.Message;
import api.meta.MethodDescription;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * Every call here goes to the wear host. The annotations l_2, e, b and MethodDescription choose
 * the request form and the parameter names, so each string must match the server exactly,
 * including its spelling and case.
 */
@PriradexHost(PriradexHost.Host.wear)
public interface ShoeApi {
    /**
     * 品牌列表
     *
     * @return 品牌列表
     */
    @l_2("brand-list") Observable<List<ShoeBrand>> getBrandList(@b("page") int page, @b("pagesize") int pagesize);

    /**
     * 品牌下的所有跑鞋
     *
     * @param brandId 品牌id
     * @return 鞋列表
     */
    @l_2("brand-shoe-list") Observable<List<Shoe>> getBrandShoes(@b("brand_id") int brandId, @b("page") int page,
                                                                 @b("pagesize") int pagesize, @b("sortType") int sortType);

    /**
     * 跑鞋搜索
     *
     * @param brandId 品牌
     * @param keyword 名字
     */
    @l_2("brand-shoe-search") Observable<List<Shoe>> searchBrandShoes(
        @b("brandId") Integer brandId, @b("keyword") String keyword, @b("page") int page,
        @b("pagesize") int pagesize);

    /**
     * 获取跑鞋详情
     */
    @l_2("brand-shoe-detail") Observable<ShoeDetail> getShoeDetail(@b("shoe_id") int shoeId);

    /**
     * 获取跑鞋综合评分
     * */
    @e("getShoeGrade")
    Observable<ShoeGrade> getShoeGrade(@b("shoeId")int shoeId);

    /**
     * 跑鞋的多种颜色
     *
     * @param shoeId 跑鞋id
     */
    @l_2("shoe-multi-color-list") Observable<List<ShoeColor>> getShoeColors(@b("shoeId") int shoeId);

    /**
     * 获取搜索提示词
     */
    @MethodDescription("search/getHintV2") Observable<ShoeSearchHintBean> getSearchHint();

    /**
     * 搜索匹配跑鞋提示词
     */
    @l_2("search/getSuggest") Observable<List<String>> getSearchSuggestions(@b("keyWord") String query);

    /**
     * 获取热门搜索词列表
     */
    @l_2("search/getHotKeyWord") Observable<List<ShoeSearchTag>> getHotKeyWords();

    /**
     * 热门搜索点击
     */
    @l_2("search/hotKeyWordClick") @Message("msg") Observable<String> clickHotKeyWord(@b("keyWordId") int id);

    /**
     * 识别跑鞋
     */
    @l_2("search/recognize") Observable<List<RecognizeShoe>> recognizeShoe(@b("recognizeImgUrl") String url);

    /**
     * 跑鞋识别正确/错误
     */
    @MethodDescription("/aiEval") Observable<String> aiEval(@b("evalStatus") int status, @b("recognizeId") long recognizeId);

    /**
     * 提交反馈
     */
    @l_2("addFeedback") @Message("msg") Observable<String> submitFeedback(@b("brandName") String brandName,
        @b("shoeName") String shoeName, @b("remark") String remark, @b("content") String content,
        @b("photoPath") String photoPath, @b("nick") String nick);

    /**
     * 获取跑鞋销售信息
     */
    @e("getSalesInfo") Observable<List<ShoeDetailSalesInfo>> getShoeSalesInfo(@b("shoeId") int shoeId);

    /**
     * 关注
     *
     * @param shoeColorId 跑鞋颜色id
     * @param shoeId 跑鞋id
     */
    @l_2("userConcern/add") @Message("msg") Observable<String> followShoe(@b("shoeColorId") int shoeColorId,
                                                                          @b("shoeId") int shoeId);

    /**
     * 取消关注
     *
     * @param shoeId 跑鞋id
     */
    @l_2("userConcern/delete") @Message("msg") Observable<String> unfollowShoe(@b("shoeId") int shoeId);

    /**
     * 我的关注
     *
     * @return 跑鞋列表
     */
    @MethodDescription("userConcern/getList") Observable<List<Shoe>> getUserFollowList(@b("lastUserConcernId") int lastUserConcernId,
                                                                                      @b("pageSize") int pageSize);

    /**
     * 获取新鞋列表
     */
    @MethodDescription("shoeNews/getOnlineList") Observable<List<ShoeNews>> getShoeNewsList(@b("page") int page, @b("pageSize") int pageSize);

    /**
     * 获取推荐文章列表
     * */
    @e("shoe/home/article")
    public Observable<List<RecommendArticle>> getRecommendArticles(@b("pageNum") int pageNum,
                                                              @b("pageSize") int pageSize);

    /**
     * 大数据跑鞋文章
     */
    @e("shoe/home/bigDataArticle") Observable<List<BigDataArticle>> getBigDataArticles(@b("pageNum") int pageNum,
                                                                                       @b("pageSize") int pageSize);

    /**
     * 获取起始跑鞋列表
     */
    @l_2("starting-shoe-list") Observable<List<ShoeStarting>> getStartingShoes();

    /**
     * 获取相似跑鞋
     */
    @l_2("getShoeResembles") Observable<List<ShoeNews>> getSimilarShoes(@b("shoeId") int shoeId);

    /**
     * 重新启用用户跑鞋
     */
    @l_2("userShoeRebron") @Message("msg") Observable<String> rebornUserShoe(@b("userShoeId") int userShoeId);

    /**
     * 搜索全部跑鞋
     */
    @MethodDescription("search/shoe-all-search") Observable<List<Shoe>> searchAllShoe(@b("keyword") String keyword,
                                                                                      @b("sortType") int sortType);

    /**
     * 榜单列表
     */
    @MethodDescription("shoe/home/ranking") Observable<List<ShoeNews>> getRankingList(@b("shoeType") int shoeType,
                                                                                      @b("pageNum") int pageNum,
                                                                                      @b("pageSize") int pagSize);

    /**
     * 榜单热门标签
     */
    @MethodDescription("shoe/home/shoeType") Observable<List<ShoeRankingTag>> getShoeRankingHotTags();

    /**
     * 品牌鞋列表
     */
    @l_2("getShoesByBrandUid") Observable<List<BrandShoe>> getBrandUserShoes(@b("brandUid") int brUid,
                                                                             @b("page") int page, @b("pagesize") int pageSize,
                                                                             @b("sortType") int sort);

    /**
     * 跑鞋视频列表
     */
    @MethodDescription("shoe/home/video") Observable<List<ShoeVideo>> getShoeVideoList(@b("pageNum") int pageNum,
                                                                                       @b("pageSize") int pageSize);

    /**
     * 分页获取跑鞋点评
     */
    @MethodDescription("getCommentByPage") Observable<List<ShoeComment>> getShoeComment(@b("page") int page,
                                                                                        @b("pageSize") int pageSize,
                                                                                        @b("shoeId") int shoeId,
                                                                                        @b("sort") String sort,
                                                                                        @b("sortField") String sortField);

    /**
     * 获取用户上脚照片
     */
    @MethodDescription("getUserWearPhotoInfos") Observable<List<UserWearPhotoInfo>> getUserWearPhotos(@b("shoeId") int shoeId,
                                                                                                      @b("page") int page,
                                                                                                      @b("pageSize") int pageSize);
}
