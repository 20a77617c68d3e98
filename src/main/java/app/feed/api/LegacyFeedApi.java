package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.domain.Feed;

import api.meta.DataAnnotation;
import api.meta.KeyValue;
import api.meta.KeyValues;

import java.util.List;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * 帖子相关。
 */
@Deprecated
@PriradexHost(value = PriradexHost.Host.api)
public interface LegacyFeedApi {
   /**
    * fids is one string, not a list, so callers must join ids themselves; topicVersion and option
    * are fixed by KeyValues.
    */
   @DataAnnotation("datas")
   @l_2("feed.aspx")
   @KeyValues(value = {@KeyValue(key = "topicVersion", value = "530"), @KeyValue(key = "option", value = "getbulk")})
   Observable<List<Feed>> getFeedsBulk(@b("fids") String fids);


   /**
    * Carries the same fixed getbulk option although the path already differs.
    */
   @DataAnnotation("datas")
   @KeyValues(value = {@KeyValue(key = "topicVersion", value = "530"), @KeyValue(key = "option", value = "getbulk")})
   @l_2("feed/feedListBasicBulk")
   Observable<List<Feed>> getFeedsBulkBasic(@b("fids") String fids, @b("hasBlackStatus") int hasBlackStatus);



   /**
    * Result is read from data/count in the response.
    */
   @e("feed/count")
   @DataAnnotation("data/count")
   Observable<Integer> getFeedCount(@b("uid") int uid);
}
