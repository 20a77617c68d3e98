/*
 * Declares the Retrofit calls that publish feeds and fetch a single feed. Five methods post to
 * po.aspx and emit a Long, differing only in which form fields they send. runPost goes to its own
 * path and returns a PostRunResult, and getFeedInfo reads a Feed by id. Retrofit sends a List
 * field as one repeated field per element and leaves out null values, which is why brandUid and
 * brandFid are boxed: passing null omits them from the request.
 */
package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.ImgTextPost;
import co.evterix.app.domain.Feed;
import co.evterix.feed.bean.api.PostRunResult;

import api.meta.DataAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 发feed
 */

@PriradexHost(PriradexHost.Host.api)
public interface FeedPostApi {


   /**
    * Java names are not the wire names here: crewId goes out as crewid and nodeId as nodeid.
    */
   @POST("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishToNode(@Field("type") int type, @Field("crewid") int crewId, @Field("nodeid") int nodeId, @Field("memo") String memo, @Field("visibleType") int visibleType);

   /**
    * The sportType argument is sent under the field name guid.
    */
   @POST("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishWithGuid(@Field("type") int type, @Field("memo") String memo, @Field("guid") int sportType, @Field("visibleType") int visibleType);

   /*发布帖子*/
   @POST("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishTopicFeed(@Field("type") int type, @Field("postTitle") String postTitle, @Field("memo") String memo, @Field("country") String country, @Field("province") String province
   , @Field("city") String city, @Field("visibleType") int visibleType, @Field("topics") List<String> topics, @Field("topicVersion") int topicVersion, @Field("feedUuid") String feedUuid
   , @Field("brandUid") Integer brandUid, @Field("brandFid") Long brandFid);

   /*发布文章*/
   @POST("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishArticle(@Field("type") int type, @Field("thumb") String thumb, @Field("postTitle") String postTitle,
                                    @Field("title") String title, @Field("content") String content, @Field("memo") String memo,
                                    @Field("url") String url, @Field("source") String source, @Field("country") String country, @Field("province") String province,
                                    @Field("city") String city, @Field("visibleType") int visibleType, @Field("topicVersion") int topicVersion, @Field("topics") List<String> topics);


   /**
    * Carries both imgs and video fields in one call. The topics list becomes one topics field per
    * entry, so an empty list sends no topics field at all.
    */
   @POST("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishImageFeed(@Field("type") int type, @Field("postTitle") String postTitle, @Field("memo") String memo,
                                      @Field("imgs") List<ImgTextPost> imgs, @Field("video") String video, @Field("videoImage") String videoImage,
                                      @Field("country") String country, @Field("province") String province, @Field("city") String city, @Field("visibleType") int visibleType,
                                      @Field("topics") List<String> topics, @Field("topicVersion") int topicVersion, @Field("feedUuid") String feedUuid
      , @Field("brandUid") Integer brandUid, @Field("brandFid") Long brandFid);


   /**
    * Shares most of its fields with publishImageFeed, but names its target by postRunId and adds
    * domainId where the po.aspx calls send a type.
    */
   @POST("feed/post/run")
   Observable<PostRunResult> runPost(@Field("postRunId") int postRunId, @Field("postTitle") String postTitle,
                                      @Field("memo") String memo, @Field("imgs") List<ImgTextPost> imgs, @Field("video") String video,
                                      @Field("videoImage") String videoImage, @Field("country") String country, @Field("province") String province
                                      , @Field("city") String city, @Field("domainId") String domainId, @Field("visibleType") int visibleType
                                      , @Field("topics") List<String> topics, @Field("topicVersion") int topicVersion, @Field("feedUuid") String feedUuid
                                      , @Field("brandUid") Integer brandUid, @Field("brandFid") Long brandFid);


   /**
    * topicVersion is sent with the id, as in the publish calls.
    */
   @GET("/feed/info")
   Observable<Feed> getFeedInfo(@Field("fid") long feedId, @Field("topicVersion") int topicVersion);

}
