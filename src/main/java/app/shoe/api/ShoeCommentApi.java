package app.shoe.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.shoe.bean.BasePageShoeComment;
import co.evterix.shoe.bean.ShoeComment;
import co.evterix.shoe.bean.ShoeCommentImgInfo;
import co.evterix.shoe.bean.ShoeCommentInfo;
import co.evterix.shoe.bean.ShoeDetail;

import app.core.base.net.http.api.meta.Message;
import app.core.base.net.http.api.meta.Param;
import app.core.base.net.http.api.meta.Sync;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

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
    @l_2("shoeCommentPlus")
    Observable<String> postShoeComment(@b("beautyScore") int beautyScore, @b("breathScore") int breathScore,
        @b("imgs") List<ShoeCommentImgInfo> imgs, @b("content") String content,
        @b("cushionScore") int cushionScore, @b("gripScore") int gripScore,
        @b("lightScore") int lightScore, @b("score") int score, @b("shoeId") int shoeId,
        @b("title") String title, @b("wearScore") int wearScore);

    /**
     * 获取点评列表
     * @param keywordStatId 标签id
     * @param page 页数
     * @param pageSize 页大小
     * @param queryRule 查询规则
     * @param shoeId 跑鞋id
     */
    @l_2("getCommentList")
    Observable<BasePageShoeComment> getCommentPage(@b("keywordStatId") int keywordStatId,
                                                  @b("pageNum") int page,
                                                  @b("pageSize") int pageSize,
                                                  @b("queryRule") int queryRule,
                                                  @Param("shoeId") int shoeId);

    /**
     * 删除点评
     * @param commentId
     * @return msg参数
     */
    @l_2("deleteComment")
    @Message("msg") Observable<String> deleteComment(@b("commentId") String commentId);

    /**
     * 取消点赞
     * @return msg参数
     */
    @Message("msg") @l_2("commentCancelLike") Observable<String> cancelCommentLike(@b("commentId") String commentId);

    /**
     * 获取点评详情
     * @param commentId 评论id
     */
    @e("getCommentDetail")
    Observable<ShoeCommentInfo> fetchCommentDetail(@b("commentId") String commentId);


    /**
     * 点评前检查
     *
     * @param shoe_id 跑鞋id
     */
    @Sync("shoe-comment-pre-check") @Message Observable<String> checkComment(@Param("shoe_id") int shoe_id);

    /**
     * 点评
     *
     * @param shoe_id 跑鞋id
     * @param content 点评内容
     * @param score 评分
     */
    @Sync("shoe-comment") @Message Observable<String> comment(@Param("shoe_id") int shoe_id, @Param("comment_id") String comment_id,
                                                              @Param("content") String content,
                                                              @Param("score") int score);

    /**
     * 点评评价（点赞/点踩）
     */
    @Sync("shoe-comment-eval") @Message Observable<String> commentEval(@Param("shoe_id") int shoe_id,
                                                                      @Param("comment_id") String comment_id,
                                                                      @Param("is_like") int isLike);

    /**
     * 最新
     */
    @Sync("shoe-comment-list") Observable<List<ShoeComment>> commentList(@Param("shoe_id") int shoe_id, @Param("page") int page,
                                                                         @Param("pagesize") int pagesize);

    /**
     * 热门
     */
    @Sync("shoe-comment-list-hot") Observable<List<ShoeComment>> hotCommentList(@Param("shoe_id") int shoe_id);


    /**
     * 批量获取跑鞋详情
     * @param shoeIds 跑鞋id
     * */
    @l_2("batchGetShoeDetail")
    Observable<List<ShoeDetail>> batchGetShoeDetail(@b("shoeIds") String shoeIds);

    /**
     * 检查是否有跑步记录
     * */
    @e("hasRunRecord")
    Observable<Boolean> checkRunRecord(@b("shoeId")int shoeId);
}
