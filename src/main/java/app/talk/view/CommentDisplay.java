/*
 * Callbacks that the comment presenter makes on its screen, each with the article id;
 * onCommentDeleted takes that id as a String, unlike the int of the others.
 */
package app.talk.view;

import co.evterix.talk.bean.TalkComment;

import java.util.List;

/**
 * What TalkCommentPresenter tells its screen.
 */
public interface CommentDisplay {
    void showComments(int articleId, List<TalkComment> comments, int page);

    void showHotComments(int articleId, List<TalkComment> comments);

    void onCommentAdded(String commentId, String toNick, int articleId, TalkComment comment);

    void onCommentDeleted(int commentId, String articleId);
}
