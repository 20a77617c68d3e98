package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.timeline.FeedImg;
import co.evterix.feed.bean.timeline.FeedTimeline;
import co.evterix.topic.bean.FeedsBean;

import api.meta.DataAnnotation;

import java.util.List;

import r.b0.b;
import r.b0.e;

import rx.Observable;

/**
 * 时间线。
 */
@PriradexHost(value = PriradexHost.Host.post)
public interface TimelineApi {

   /**
    * 获取关注时间线
    */
   @e("/timeline/follow")
   Observable<List<FeedTimeline>> getFollowTimeline(@b("lastFid") Long lastFid);


   /**
    * 获取相册类的动态
    */
   @e("/timeline/albums")
   Observable<List<FeedImg>> getAlbums(
      @b("targetUid") int targetUid,
      @b("lastFid") Long lastFid);


   /**
    * 热门
    */
   @e("/Exact/Feed/getHotsFeedList")
   Observable<List<FeedsBean>> getHotFeeds(@b("enterCount") int enterCount, @b("count") int count,
                                            @b("lastFeedId") Long lastFeedId, @b("limit") int limit, @b("page") int page);


   /**
    * 获取分享动态的key
    */
   @DataAnnotation("data/shareKey")
   @e("/feed/feedShareKey")
   Observable<String> getFeedShareKey(@b("fid") long feedId);
}
