/*
 * Declares the media-host article endpoints as Observables. GET calls read the subject list,
 * article details, slides and comments. Article and comment lists are paged by page and pagesize,
 * and article lists can also be filtered by subject and label. The two POST calls evaluate or add
 * a comment.
 */
package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.handler.Subject;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkComment;
import co.evterix.talk.bean.TalkDetail;
import co.evterix.talk.bean.TalkItem;

import api.meta.MessageAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The host annotation applies to every method here. Both POST methods carry MessageAnnotation and
 * return a String rather than a parsed bean.
 */
@PriradexHost(PriradexHost.Host.media)
public interface TalkApi {
    /**
     * 获得专栏目录列表
     */
    @GET("subject-list-v1")
    Observable<List<Subject>> getSubjectList();

    /**
     * 根据ID获得文章详情
     */
    @GET("article-get")
    Observable<TalkDetail> getArticle(@Field("article_id") int articleId);

    /**
     * 获得推荐列表
     */
    @GET("article-recommend-list")
    Observable<List<TalkItem>> getRecommendList(@Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 获得专栏下文章列表
     */
    @GET("article-list-v1")
    Observable<List<TalkItem>> getArticleList(
            @Field("subject_id") int subject_id,
            @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 获取专栏下文章列表（根据标签）
     */
    @GET("article-list-by-label")
    Observable<List<TalkItem>> getArticleListByLabel(
            @Field("subject_id") int subject_id,
            @Field("label_id") int label_id,
            @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 评价评论
     */
    @POST("article-comment-eval")
    @MessageAnnotation
    Observable<String> evaluateComment(@Field("article_id") int article_id, @Field("comment_id") String comment_id);

    /**
     * 添加评论
     *
     * @param comment_id 评论ID
     * @param parent_id  被回复评论的ID
     * @param content    内容
     * @param nick       昵称
     */
    @POST("article-comment-add")
    @MessageAnnotation
    Observable<String> addComment(
            @Field("comment_id") String comment_id,
            @Field("parent_id") String parent_id,
            @Field("article_id") int article_id,
            @Field("content") String content,
            @Field("nick") String nick,
            @Field("faceurl") String faceurl);

    /**
     * 获取幻灯片列表
     */
    @GET("slide-list")
    Observable<List<MediaSlideV2>> getSlides(@Field("subject_id") int subject_id);

    /**
     * 获取最赞列表
     */
    @GET("article-comment-list-hot")
    Observable<List<TalkComment>> getHotComments(@Field("article_id") int article_id, @Field("size") int size);

    /**
     * 获取评论列表
     */
    @GET("article-comment-list")
    Observable<List<TalkComment>> getComments(@Field("article_id") int article_id, @Field("page") int page, @Field("pagesize") int pagesize, @Field("timelimit") int timelimit);
}
