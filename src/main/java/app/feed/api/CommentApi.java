package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;

import api.meta.MessageAnnotation;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

@PriradexHost(value = PriradexHost.Host.post)
public interface CommentApi {
   /**
    * Comment id comes before fid here, unlike setGodComment and getCommentList.
    */
   @MessageAnnotation
   @l_2("/feed/comment/delete")
   Observable<String> deleteComment(@b("commentId") long commentId, @b("fid") long feedId);

   /**
    * Returns the raw string because there is no MessageAnnotation.
    */
   @l_2("/feed/comment/godComment")
   Observable<String> setGodComment(@b("fid") long feedId, @b("commentId") long commentId, @b("status") int status);

   /**
    * Paging takes the last comment id and like count; sortType decides which of them matters.
    */
   @l_2("/feed/comment/list")
   Observable<List<Comment>> getCommentList(@b("fid") long feedId, @b("lastCommentId") long lastCommentId, @b("lastLikeCount") int lastLikeCount
           , @b("pageSize") int pageSize, @b("sortType") int sortType);

   /**
    * Uses GET, unlike the comment list.
    */
   @e("/feed/reply/list")
   Observable<List<Reply>> getReplyList(@b("fid") long feedId, @b("commentId") long commentId
           , @b("lastLikeCount") int lastLikeCount, @b("lastReplyId") long lastReplyId, @b("pageSize") int pageSize, @b("sortType") int sortType);

   @MessageAnnotation
   @l_2("/feed/reply/delete")
   Observable<String> deleteReply(@b("commentId") long commentId, @b("fid") long feedId, @b("replyId") long replyId);

   /**
    * isCancel is an int flag for liking or undoing a like.
    */
   @MessageAnnotation
   @l_2("/feed/reply/like")
   Observable<String> likeReply(@b("commentId") long commentId, @b("replyId") long replyId, @b("fid") long feedId, @b("isCancel") int isCancel);

   /**
    * toUid picks the user being replied to within the comment.
    */
   @l_2("/feed/reply/post")
   Observable<Reply> postReply(@b("commentId") long commentId, @b("fid") long feedId, @b("content") String content, @b("toUid") int toUid);

   /**
    * A GET with a relative path, unlike the other comment calls.
    */
   @e("feed/comment/post")
   Observable<Comment> postComment(@b("fid") long feedId, @b("content") String content);

   @l_2("/feed/comment/info")
   Observable<Comment> getCommentInfo(@b("commentId") long commentId, @b("fid") long feedId);

   /**
    * Same isCancel flag as likeReply.
    */
   @MessageAnnotation
   @l_2("/feed/comment/like")
   Observable<String> likeComment(@b("commentId") long commentId, @b("fid") long feedId, @b("isCancel") int isCancel);
}
