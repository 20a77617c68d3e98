package app.core.topic.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.topic.bean.BannerTopic;
import co.evterix.topic.bean.SimpleTopic;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * The topic lists of the older topic page: its banners and its hot topics.
 */
@PriradexHost(PriradexHost.Host.topic)
public interface TopicApi {

    @GET("/newTopic/getTopicBannerList")
    Observable<List<BannerTopic>> getBannerTopics();

    /**
     * 热门话题
     */
    @GET("/newTopic/getHotTopicList")
    Observable<List<SimpleTopic>> getSimpleTopics();
}
