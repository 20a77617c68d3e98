package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.timeline.FeedImg;
import co.evterix.feed.bean.timeline.FeedTimeline;
import co.evterix.topic.bean.FeedsBean;

import api.meta.DataAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

/**
 * 时间线。
 */
@PriradexHost(value = PriradexHost.Host.post)
public interface TimelineApi {

   /**
    * 获取关注时间线
    */
   @GET("/timeline/follow")
   Observable<List<FeedTimeline>> getFollowTimeline(@Field("lastFid") Long lastFid);


   /**
    * 获取相册类的动态
    */
   @GET("/timeline/albums")
   Observable<List<FeedImg>> getAlbums(
      @Field("targetUid") int targetUid,
      @Field("lastFid") Long lastFid);


   /**
    * 热门
    */
   @GET("/Exact/Feed/getHotsFeedList")
   Observable<List<FeedsBean>> getHotFeeds(@Field("enterCount") int enterCount, @Field("count") int count,
                                            @Field("lastFeedId") Long lastFeedId, @Field("limit") int limit, @Field("page") int page);


   /**
    * 获取分享动态的key
    */
   @DataAnnotation("data/shareKey")
   @GET("/feed/feedShareKey")
   Observable<String> getFeedShareKey(@Field("fid") long feedId);
}
