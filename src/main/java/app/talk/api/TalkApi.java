package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.handler.Subject;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkComment;
import co.evterix.talk.bean.TalkDetail;
import co.evterix.talk.bean.TalkItem;

import api.meta.MessageAnnotation;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * Article, subject, comment and slide endpoints on the media host. Paged lists take page and
 * pagesize together.
 */
@PriradexHost(PriradexHost.Host.media)
public interface TalkApi {
    /**
     * 获得专栏目录列表
     */
    @e("subject-list-v1")
    Observable<List<Subject>> getSubjectList();

    /**
     * 根据ID获得文章详情
     */
    @e("article-get")
    Observable<TalkDetail> getArticle(@b("article_id") int articleId);

    /**
     * 获得推荐列表
     */
    @e("article-recommend-list")
    Observable<List<TalkItem>> getRecommendList(@b("page") int page, @b("pagesize") int pagesize);

    /**
     * 获得专栏下文章列表
     */
    @e("article-list-v1")
    Observable<List<TalkItem>> getArticleList(
            @b("subject_id") int subject_id,
            @b("page") int page, @b("pagesize") int pagesize);

    /**
     * 获取专栏下文章列表（根据标签）
     */
    @e("article-list-by-label")
    Observable<List<TalkItem>> getArticleListByLabel(
            @b("subject_id") int subject_id,
            @b("label_id") int label_id,
            @b("page") int page, @b("pagesize") int pagesize);

    /**
     * 评价评论
     */
    @l_2("article-comment-eval")
    @MessageAnnotation
    Observable<String> evaluateComment(@b("article_id") int article_id, @b("comment_id") String comment_id);

    /**
     * 添加评论
     *
     * @param comment_id 评论ID
     * @param parent_id  被回复评论的ID
     * @param content    内容
     * @param nick       昵称
     */
    @l_2("article-comment-add")
    @MessageAnnotation
    Observable<String> addComment(
            @b("comment_id") String comment_id,
            @b("parent_id") String parent_id,
            @b("article_id") int article_id,
            @b("content") String content,
            @b("nick") String nick,
            @b("faceurl") String faceurl);

    /**
     * 获取幻灯片列表
     */
    @e("slide-list")
    Observable<List<MediaSlideV2>> getSlides(@b("subject_id") int subject_id);

    /**
     * 获取最赞列表
     */
    @e("article-comment-list-hot")
    Observable<List<TalkComment>> getHotComments(@b("article_id") int article_id, @b("size") int size);

    /**
     * 获取评论列表
     */
    @e("article-comment-list")
    Observable<List<TalkComment>> getComments(@b("article_id") int article_id, @b("page") int page, @b("pagesize") int pagesize, @b("timelimit") int timelimit);
}
