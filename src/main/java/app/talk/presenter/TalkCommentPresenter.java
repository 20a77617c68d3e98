/*
 * Loads an article's comments and hot comments, posts new comments and removes them, reporting
 * each result to CommentDisplay on the main thread. The two list loads also write CommentCache in
 * doOnNext, before the thread switch. Posting and deleting touch only the server and the display.
 * Every call starts loader progress and subscribes through an RxObserver bound to the same loader.
 */
package app.talk.presenter;

import co.evterix.other.R;
import co.evterix.talk.bean.TalkComment;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.talk.api.TalkApi;
import app.talk.cache.CommentCache;
import app.talk.view.CommentDisplay;

import java.util.List;

public class TalkCommentPresenter extends BaseRxPresenter implements TalkCommentView {
    public CommentDisplay view;
    public TalkApi talkApi;
    public LoadingView loader;
    public CommentCache commentCache;

    public TalkCommentPresenter(CommentDisplay view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        this.commentCache = new CommentCache();
        talkApi = ApiFactory.create(TalkApi.class);
    }

    @Override
    public void loadComments(final int articleId, final int page, int size, int sortType) {
        loader.showProgress("");
        talkApi.getComments(articleId, page, size, sortType)
                .doOnNext(new Action1<List<TalkComment>>() {
                    @Override
                    public void call(List<TalkComment> comments) {
                        // Only the first page is cached (page 0 or 1). The stored list is whatever
                        // the newest first-page load returned, and later pages never overwrite it.
                        if (page <= 1) {
                            commentCache.saveComments(articleId, comments);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TalkComment>>(loader) {
                    @Override
                    public void onNext(List<TalkComment> comments) {
                        view.showComments(articleId, comments, page);
                    }
                });
    }

    @Override
    public void loadHotComments(final int articleId, int size) {
        loader.showProgress("");
        talkApi.getHotComments(articleId, size)
                .doOnNext(new Action1<List<TalkComment>>() {
                    @Override
                    public void call(List<TalkComment> comments) {
                        // Each successful load replaces the stored hot list for this article.
                        commentCache.saveHotComments(articleId, comments);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TalkComment>>(loader) {
                    @Override
                    public void onNext(List<TalkComment> comments) {
                        view.showHotComments(articleId, comments);
                    }
                });
    }

    @Override
    public void addComment(final String commentId, String toNick, int articleId, String content
            , final String fromNick, final String fromLogo) {
        loader.showCancelableProgressById(R.string.talk_poing);
        talkApi.addComment(commentId, toNick, articleId, content, fromNick, fromLogo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader) {
                    @Override
                    public void onNext(String response) {
                        // The server's reply string is not used; the comment shown is built
                        // locally from the arguments.
                        TalkComment comment = new TalkComment();
                        // Stores the creation time as whole seconds since the epoch; integer
                        // division drops the millisecond remainder, so 12,999 ms becomes 12.
                        comment.setCreatetime((int) (System.currentTimeMillis() / 1000));
                        // The bean takes the article ID as a string, so the int is converted by
                        // concatenation.
                        comment.setArticle_id("" + articleId);
                        comment.setComment_id(commentId);
                        comment.setContent(content);
                        comment.setFaceurl(fromLogo);
                        comment.setNick(fromNick);

                        // toNick goes to the view unchanged; it is not set on the built comment.
                        view.onCommentAdded(commentId, toNick, articleId, comment);
                    }
                });
    }

    @Override
    public void deleteComment(final int commentId, final String articleId) {
        loader.showProgress("");
        // Deletion goes through the API's evaluateComment call; on success the view gets back the
        // same IDs that were passed in.
        talkApi.evaluateComment(commentId, articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader) {
                    @Override
                    public void onNext(String s) {
                        view.onCommentDeleted(commentId, articleId);
                    }
                });
    }
}
