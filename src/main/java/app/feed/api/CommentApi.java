/*
 * Declares the Retrofit calls for a feed's comments and replies: listing, posting, fetching one,
 * deleting, liking, and setting the god-comment status. Each method returns an RxJava Observable
 * and sends its arguments as form fields named in its annotations, so the Java parameter name is
 * not what goes over the wire; for example, feedId is sent as fid.
 */
package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;

import api.meta.MessageAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(value = PriradexHost.Host.post)
public interface CommentApi {
   /**
    * Argument order differs between methods. Here commentId comes before fid, while setGodComment
    * takes the feed id first, and because both are long, a swapped call still compiles.
    */
   @MessageAnnotation
   @POST("/feed/comment/delete")
   Observable<String> deleteComment(@Field("commentId") long commentId, @Field("fid") long feedId);

   @POST("/feed/comment/godComment")
   Observable<String> setGodComment(@Field("fid") long feedId, @Field("commentId") long commentId, @Field("status") int status);

   @POST("/feed/comment/list")
   Observable<List<Comment>> getCommentList(@Field("fid") long feedId, @Field("lastCommentId") long lastCommentId, @Field("lastLikeCount") int lastLikeCount
           , @Field("pageSize") int pageSize, @Field("sortType") int sortType);

   @GET("/feed/reply/list")
   Observable<List<Reply>> getReplyList(@Field("fid") long feedId, @Field("commentId") long commentId
           , @Field("lastLikeCount") int lastLikeCount, @Field("lastReplyId") long lastReplyId, @Field("pageSize") int pageSize, @Field("sortType") int sortType);

   @MessageAnnotation
   @POST("/feed/reply/delete")
   Observable<String> deleteReply(@Field("commentId") long commentId, @Field("fid") long feedId, @Field("replyId") long replyId);

   /**
    * Here replyId sits between commentId and fid, unlike deleteReply. isCancel is an int flag sent
    * as given.
    */
   @MessageAnnotation
   @POST("/feed/reply/like")
   Observable<String> likeReply(@Field("commentId") long commentId, @Field("replyId") long replyId, @Field("fid") long feedId, @Field("isCancel") int isCancel);

   @POST("/feed/reply/post")
   Observable<Reply> postReply(@Field("commentId") long commentId, @Field("fid") long feedId, @Field("content") String content, @Field("toUid") int toUid);

   @GET("feed/comment/post")
   Observable<Comment> postComment(@Field("fid") long feedId, @Field("content") String content);

   @POST("/feed/comment/info")
   Observable<Comment> getCommentInfo(@Field("commentId") long commentId, @Field("fid") long feedId);

   @MessageAnnotation
   @POST("/feed/comment/like")
   Observable<String> likeComment(@Field("commentId") long commentId, @Field("fid") long feedId, @Field("isCancel") int isCancel);
}
