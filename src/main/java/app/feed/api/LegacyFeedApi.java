/*
 * Declares deprecated Retrofit calls that fetch feeds in bulk and count the feeds of one user.
 */
package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.domain.Feed;

import api.meta.DataAnnotation;
import api.meta.KeyValue;
import api.meta.KeyValues;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 帖子相关。
 */
@Deprecated
@PriradexHost(value = PriradexHost.Host.api)
public interface LegacyFeedApi {
   /**
    * Takes all ids in a single fids string. The KeyValues annotation declares fixed topicVersion
    * and option pairs alongside it.
    */
   @DataAnnotation("datas")
   @POST("feed.aspx")
   @KeyValues(value = {@KeyValue(key = "topicVersion", value = "530"), @KeyValue(key = "option", value = "getbulk")})
   Observable<List<Feed>> getFeedsBulk(@Field("fids") String fids);


   /**
    * Declares the same fixed pairs as getFeedsBulk, but posts to a different path and adds
    * hasBlackStatus.
    */
   @DataAnnotation("datas")
   @KeyValues(value = {@KeyValue(key = "topicVersion", value = "530"), @KeyValue(key = "option", value = "getbulk")})
   @POST("feed/feedListBasicBulk")
   Observable<List<Feed>> getFeedsBulkBasic(@Field("fids") String fids, @Field("hasBlackStatus") int hasBlackStatus);



   @GET("feed/count")
   @DataAnnotation("data/count")
   Observable<Integer> getFeedCount(@Field("uid") int uid);
}
