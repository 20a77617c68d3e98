/*
 * Turns the comment presenter's CommentDisplay calls into the article screen's own callbacks. The
 * page number decides whether comments replace the list or extend it, hot comments take the same
 * route as a first page, and deletions are ignored.
 */
package app.talk.callback;

import co.evterix.talk.bean.TalkComment;
import co.evterix.talk.bean.TalkV2;

import app.talk.view.CommentDisplay;

import java.util.List;

/**
 * The article screen's side of TalkCommentPresenter: a first page (and the hot comments, which the
 * presenter has cached) arrive as onCommentsLoaded, later pages as onMoreCommentsLoaded, a new
 * comment as onCommentPosted.
 */
public interface TalkCommentCallback extends CommentDisplay {
    void onTalkListLoaded(List<TalkV2> talkList, int articleId);

    void onMoreCommentsLoaded(int articleId, List<TalkComment> moreComment, int maxCommentId);

    void onCommentPosted(String content, String replyContent, int articleId, TalkComment comment);

    void onCommentIdsLoaded(List<Long> commentIds);

    void onCommentsLoaded(int articleId, List<TalkComment> comments);

    @Override
    default void showComments(int articleId, List<TalkComment> comments, int page) {
        if (page <= 1) {
            onCommentsLoaded(articleId, comments);
        } else {
            // Takes the largest numeric comment id on the page, or 0 when the page is empty or no
            // id parses; ids "12", "x", "40" give 40, because "x" is skipped.
            int maxCommentId = 0;
            for (TalkComment comment : comments) {
                try {
                    maxCommentId = Math.max(maxCommentId, Integer.parseInt(comment.getComment_id()));
                } catch (NumberFormatException ignored) {
                }
            }
            onMoreCommentsLoaded(articleId, comments, maxCommentId);
        }
    }

    @Override
    default void showHotComments(int articleId, List<TalkComment> comments) {
        onCommentsLoaded(articleId, comments);
    }

    @Override
    default void onCommentAdded(String commentId, String toNick, int articleId, TalkComment comment) {
        // The comment's own content becomes the content, and the reply target's nick becomes
        // replyContent; commentId is not passed on.
        onCommentPosted(comment.getContent(), toNick, articleId, comment);
    }

    @Override
    default void onCommentDeleted(int commentId, String articleId) {
    }
}
