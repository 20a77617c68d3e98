package app.shoe.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.shoe.bean.BasePageShoeComment;
import co.evterix.shoe.bean.ShoeComment;
import co.evterix.shoe.bean.ShoeCommentImgInfo;
import co.evterix.shoe.bean.ShoeCommentInfo;
import co.evterix.shoe.bean.ShoeDetail;

import api.meta.MessageAnnotation;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * All calls go to the wear host. Methods marked Sync with Param use a separate request path from
 * the l_2, e and b methods.
 */
@PriradexHost(PriradexHost.Host.wear)
public interface ShoeCommentApi {
    /**
     * 点评
     * @param beautyScore 漂亮
     * @param breathScore 透气
     * @param imgs 照片
     * @param content 内容
     * @param cushionScore 缓震
     * @param gripScore 抓地
     * @param lightScore 轻盈
     * @param score 总体评分
     * @param shoeId 跑鞋id
     * @param title 标题
     * @param wearScore 耐磨
     */
    @POST("shoeCommentPlus")
    Observable<String> postShoeComment(@Field("beautyScore") int beautyScore, @Field("breathScore") int breathScore,
        @Field("imgs") List<ShoeCommentImgInfo> imgs, @Field("content") String content,
        @Field("cushionScore") int cushionScore, @Field("gripScore") int gripScore,
        @Field("lightScore") int lightScore, @Field("score") int score, @Field("shoeId") int shoeId,
        @Field("title") String title, @Field("wearScore") int wearScore);

    /**
     * 获取点评列表
     * @param keywordStatId 标签id
     * @param page 页数
     * @param pageSize 页大小
     * @param queryRule 查询规则
     * @param shoeId 跑鞋id
     */
    @POST("getCommentList")
    Observable<BasePageShoeComment> getCommentPage(@Field("keywordStatId") int keywordStatId,
                                                  @Field("pageNum") int page,
                                                  @Field("pageSize") int pageSize,
                                                  @Field("queryRule") int queryRule,
                                                  @ParamAnnotation("shoeId") int shoeId);

    /**
     * 删除点评
     * @param commentId
     * @return msg参数
     */
    @POST("deleteComment")
    @MessageAnnotation("msg") Observable<String> deleteComment(@Field("commentId") String commentId);

    /**
     * 取消点赞
     * @return msg参数
     */
    @MessageAnnotation("msg") @POST("commentCancelLike") Observable<String> cancelCommentLike(@Field("commentId") String commentId);

    /**
     * 获取点评详情
     * @param commentId 评论id
     */
    @GET("getCommentDetail")
    Observable<ShoeCommentInfo> fetchCommentDetail(@Field("commentId") String commentId);


    /**
     * 点评前检查
     *
     * @param shoe_id 跑鞋id
     */
    @SyncMethodAnnotation("shoe-comment-pre-check") @MessageAnnotation Observable<String> checkComment(@ParamAnnotation("shoe_id") int shoe_id);

    /**
     * 点评
     *
     * @param shoe_id 跑鞋id
     * @param content 点评内容
     * @param score 评分
     */
    @SyncMethodAnnotation("shoe-comment") @MessageAnnotation Observable<String> comment(@ParamAnnotation("shoe_id") int shoe_id, @ParamAnnotation("comment_id") String comment_id,
                                                              @ParamAnnotation("content") String content,
                                                              @ParamAnnotation("score") int score);

    /**
     * 点评评价（点赞/点踩）
     */
    @SyncMethodAnnotation("shoe-comment-eval") @MessageAnnotation Observable<String> commentEval(@ParamAnnotation("shoe_id") int shoe_id,
                                                                      @ParamAnnotation("comment_id") String comment_id,
                                                                      @ParamAnnotation("is_like") int isLike);

    /**
     * 最新
     */
    @SyncMethodAnnotation("shoe-comment-list") Observable<List<ShoeComment>> commentList(@ParamAnnotation("shoe_id") int shoe_id, @ParamAnnotation("page") int page,
                                                                         @ParamAnnotation("pagesize") int pagesize);

    /**
     * 热门
     */
    @SyncMethodAnnotation("shoe-comment-list-hot") Observable<List<ShoeComment>> hotCommentList(@ParamAnnotation("shoe_id") int shoe_id);


    /**
     * 批量获取跑鞋详情
     * @param shoeIds 跑鞋id
     * */
    @POST("batchGetShoeDetail")
    Observable<List<ShoeDetail>> batchGetShoeDetail(@Field("shoeIds") String shoeIds);

    /**
     * 检查是否有跑步记录
     * */
    @GET("hasRunRecord")
    Observable<Boolean> checkRunRecord(@Field("shoeId")int shoeId);
}
