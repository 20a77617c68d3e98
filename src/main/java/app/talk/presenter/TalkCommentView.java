package app.talk.presenter;

import app.base.Unsubscribable;

/**
 * 文章评论页
 *
 */
public interface TalkCommentView extends Unsubscribable {
    /**
     * 加载评论列表
     * @param articleId
     * @param page
     * @param size
     * @param sortType
     */
    void loadComments(int articleId, int page, int size, int sortType);

    /**
     * 加载热门评论
     *
     * @param talkId
     * @param size 数量
     */
    void loadHotComments(int talkId, int size);

    /**
     * 评论文章
     * @param commentId
     * @param toNick
     * @param articleId
     * @param content
     * @param fromNick
     * @param fromLogo
     */
    void addComment(String commentId, String toNick, int articleId, String content
            , String fromNick, String fromLogo);

    /**
     * 删除评论
     * @param commentId
     * @param articleId
     */
    void deleteComment(int commentId, String articleId);
}
