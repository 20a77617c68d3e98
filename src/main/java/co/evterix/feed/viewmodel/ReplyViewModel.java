/*
 * Posts, loads, likes and deletes feed comments and replies through CommentApi. Each result goes
 * to its own RxLiveData, and each change also posts an event on the default EventBus. Load results
 * are wrapped with the request's own parameters, such as fid, cursor, offset and limit, so
 * observers can tell which page arrived. Most methods give RequestSubscriber the target live
 * data's error live data so failures reach the same observers; setGodComment, deleteReply and
 * deleteComment do not. The like methods take a flag and post its inverse.
 */
package co.evterix.feed.viewmodel;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.feed.bean.api.CommentListResult;
import co.evterix.feed.bean.api.LikeResult;
import co.evterix.feed.bean.api.ReplyListResult;
import co.evterix.feed.bean.api.ReplyResult;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;

import app.api.ApiFactory;
import app.feed.api.CommentApi;
import app.modules.feed.data.store.CommentStore;
import feed.comment.cache.CommentKey;
import feed.comment.cache.LikeCommentEvent;
import feed.comment.cache.CommentSnapshot;
import feed.comment.cache.DeleteReplyEvent;
import app.modules.feed.event.ReplyLikeEvent;
import feed.comment.cache.ReplySnapshot;
import feed.comment.cache.SendGodComment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyViewModel extends RxViewModel {

    public RxLiveData<Comment> commentLiveData;
    public RxLiveData<ReplyResult> replyLiveData;
    public RxLiveData<CommentListResult> commentListLiveData;
    public RxLiveData<ReplyListResult> replyListLiveData;
    public RxLiveData<LikeResult> commentLikeLiveData;
    public RxLiveData<LikeResult> replyLikeLiveData;
    public RxLiveData<Long> deletedReplyLiveData;
    public RxLiveData<Long> deletedCommentLiveData;
    public RxLiveData<Comment> commentInfoLiveData;
    public EventBus eventBus;
    public CommentApi commentApi;

    public ReplyViewModel() {
        commentApi = ApiFactory.create(CommentApi.class);
        new CommentStore();
        eventBus = EventBus.getDefault();
        initLiveDataFields();
    }

    public void postComment(long fid, String content) {
        requestStrategy.showProgress("");
        commentApi.postComment(fid, content).subscribe(new RequestSubscriber<Comment>(commentLiveData.getErrorLiveData()) {
            @Override
            public void onNext(Comment comment) {
                commentLiveData.postValue(comment);
                // The CommentSnapshot event is posted after the live data, carrying the fid with
                // the new comment.
                eventBus.post(new CommentSnapshot(fid, comment));
            }
        });
    }

    /**
     * 设置和取消神评论
     */
    public void setGodComment(final long fid, final long commentId, final int status) {
        // A status of 1 posts a SendGodComment flag of 1, and 2 posts 0. Any other status still
        // sends the request but posts no event.
        commentApi.setGodComment(fid, commentId, status).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                if (status == 1) {
                    eventBus.post(new SendGodComment(fid, commentId, 1));
                } else if (status == 2) {
                    eventBus.post(new SendGodComment(fid, commentId, 0));
                }
            }
        });
    }

    public void postReply(long commentId, long fid, String content, int atUid) {
        requestStrategy.showProgress("");
        commentApi.postReply(commentId, fid, content, atUid).subscribe(new RequestSubscriber<Reply>(replyLiveData.getErrorLiveData()) {
            @Override
            public void onNext(Reply reply) {
                // ReplyResult pairs the reply with its commentId so the observer knows which
                // comment it belongs under.
                ReplyResult replyResult = new ReplyResult(reply, commentId);
                replyLiveData.postValue(replyResult);
                eventBus.post(new ReplySnapshot(fid, commentId, reply));
            }
        });
    }

    public void likeReply(long fid, long replyId, long commentId, boolean isLike, String source) {
        requestStrategy.showProgress("");
        // The API takes commentId, replyId, fid, which is not the order of this method's
        // parameters. isLike true is sent as 1, false as 0. On success the event and LikeResult
        // carry !isLike, and analytics is tracked only when isLike is false. For example, isLike
        // false sends 0, tracks "like" and posts LikeResult(replyId, true).
        commentApi.likeReply(commentId, replyId, fid, isLike ? 1 : 0).subscribe(new RequestSubscriber<String>(replyLikeLiveData.getErrorLiveData()) {
            @Override
            public void onNext(String s) {
                if (!isLike){
                    new AnalyticsManager.Builder<AnalyticsProperty.LIKE>(
                            new AnalyticsProperty.LIKE("动态评论", source, "", "", "", ""))
                            .buildTrackV2("like");
                }
                eventBus.post(new ReplyLikeEvent(commentId, fid, replyId, !isLike));
                replyLikeLiveData.postValue(new LikeResult(replyId, !isLike));
            }
        });
    }

    public void likeComment(long commentId, final long fid,boolean isLike, String source) {
        requestStrategy.showProgress("");
        // Same scheme as likeReply: isLike is sent as 1 or 0, the inverse is posted, and analytics
        // runs only when isLike is false. Here commentId comes before fid.
        commentApi.likeComment(commentId, fid, isLike ? 1 : 0).subscribe(new RequestSubscriber<String>(commentLikeLiveData.getErrorLiveData()) {
            @Override
            public void onNext(String s) {
                if (!isLike){
                    new AnalyticsManager.Builder<AnalyticsProperty.LIKE>(
                            new AnalyticsProperty.LIKE("动态评论", source, "", "", "", ""))
                            .buildTrackV2("like");
                }
                eventBus.post(new LikeCommentEvent(fid, commentId, !isLike));
                commentLikeLiveData.postValue(new LikeResult(commentId, !isLike));
            }
        });
    }

    public void loadCommentList(final long fid, long maxid, int order, final int offset, final int limit) {
        // maxid, offset and limit are passed to the API and echoed back in CommentListResult.
        // Unlike loadReplyList, no progress is shown.
        commentApi.getCommentList(fid, maxid, order, offset, limit).subscribe(new RequestSubscriber<List<Comment>>(commentListLiveData.getErrorLiveData()) {
            @Override
            public void onNext(List<Comment> comments) {
                CommentListResult commentListResult = new CommentListResult(comments, fid, maxid, offset, limit);
                commentListLiveData.postValue(commentListResult);
            }
        });
    }

    public void loadReplyList(final long fid, final long targetId, int order, long timeLine, int offset, int limit) {
        requestStrategy.showProgress("");
        commentApi.getReplyList(fid, targetId, order, timeLine, offset, limit).subscribe(new RequestSubscriber<List<Reply>>(replyListLiveData.getErrorLiveData()) {
            @Override
            public void onNext(List<Reply> replies) {
                // targetId and timeLine are echoed back with the replies so the observer can match
                // them to its request.
                ReplyListResult replyListResult = new ReplyListResult(replies, fid, targetId, timeLine, offset, limit);
                replyListLiveData.postValue(replyListResult);
            }
        });
    }

    public void loadCommentInfo(long fid, long id) {
        // The comment id goes first and fid second in this call.
        commentApi.getCommentInfo(id, fid).subscribe(new RequestSubscriber<Comment>(commentInfoLiveData.getErrorLiveData()) {
            @Override
            public void onNext(Comment comment) {
                commentInfoLiveData.postValue(comment);
            }
        });
    }

    public void deleteReply(long fid, long commentId, long replyId){
        requestStrategy.showProgress("");
        commentApi.deleteReply(commentId, fid, replyId).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Both the live data and the DeleteReplyEvent identify the removed reply by
                // replyId.
                deletedReplyLiveData.postValue(replyId);
                eventBus.post(new DeleteReplyEvent(commentId, fid, replyId));
            }
        });
    }

    public void deleteComment(final long fid, final long commentId, int replyAmount) {
        commentApi.deleteComment(commentId, fid).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Posts the feed id, not the comment id. The CommentKey event carries the
                // replyAmount the caller supplied.
                deletedCommentLiveData.postValue(fid);
                eventBus.post(new CommentKey(commentId, fid, replyAmount));
            }
        });
    }

}
