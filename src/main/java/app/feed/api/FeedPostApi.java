package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.ImgTextPost;
import co.evterix.app.domain.Feed;
import co.evterix.feed.bean.api.PostRunResult;

import api.meta.DataAnnotation;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * 发feed
 */

@PriradexHost(PriradexHost.Host.api)
public interface FeedPostApi {


   /**
    * All publish calls post to the same po.aspx endpoint; the server tells them apart by type and
    * the fields sent, and the fid field of the response becomes the emitted Long.
    */
   @l_2("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishToNode(@b("type") int type, @b("crewid") int crewId, @b("nodeid") int nodeId, @b("memo") String memo, @b("visibleType") int visibleType);

   /**
    * The guid field carries sportType here.
    */
   @l_2("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishWithGuid(@b("type") int type, @b("memo") String memo, @b("guid") int sportType, @b("visibleType") int visibleType);

   /*发布帖子*/
   @l_2("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishTopicFeed(@b("type") int type, @b("postTitle") String postTitle, @b("memo") String memo, @b("country") String country, @b("province") String province
   , @b("city") String city, @b("visibleType") int visibleType, @b("topics") List<String> topics, @b("topicVersion") int topicVersion, @b("feedUuid") String feedUuid
   , @b("brandUid") Integer brandUid, @b("brandFid") Long brandFid);

   /*发布文章*/
   @l_2("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishArticle(@b("type") int type, @b("thumb") String thumb, @b("postTitle") String postTitle,
                                    @b("title") String title, @b("content") String content, @b("memo") String memo,
                                    @b("url") String url, @b("source") String source, @b("country") String country, @b("province") String province,
                                    @b("city") String city, @b("visibleType") int visibleType, @b("topicVersion") int topicVersion, @b("topics") List<String> topics);


   /**
    * Same response as the other publish calls; media goes in imgs or video with videoImage.
    */
   @l_2("po.aspx")
   @DataAnnotation("fid")
   Observable<Long> publishImageFeed(@b("type") int type, @b("postTitle") String postTitle, @b("memo") String memo,
                                      @b("imgs") List<ImgTextPost> imgs, @b("video") String video, @b("videoImage") String videoImage,
                                      @b("country") String country, @b("province") String province, @b("city") String city, @b("visibleType") int visibleType,
                                      @b("topics") List<String> topics, @b("topicVersion") int topicVersion, @b("feedUuid") String feedUuid
      , @b("brandUid") Integer brandUid, @b("brandFid") Long brandFid);


   /**
    * Separate endpoint that returns a full PostRunResult instead of a bare fid.
    */
   @l_2("feed/post/run")
   Observable<PostRunResult> runPost(@b("postRunId") int postRunId, @b("postTitle") String postTitle,
                                      @b("memo") String memo, @b("imgs") List<ImgTextPost> imgs, @b("video") String video,
                                      @b("videoImage") String videoImage, @b("country") String country, @b("province") String province
                                      , @b("city") String city, @b("domainId") String domainId, @b("visibleType") int visibleType
                                      , @b("topics") List<String> topics, @b("topicVersion") int topicVersion, @b("feedUuid") String feedUuid
                                      , @b("brandUid") Integer brandUid, @b("brandFid") Long brandFid);


   /**
    * Leading slash marks this path as absolute, unlike the relative publish paths.
    */
   @e("/feed/info")
   Observable<Feed> getFeedInfo(@b("fid") long feedId, @b("topicVersion") int topicVersion);

}
