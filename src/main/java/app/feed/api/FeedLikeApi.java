/*
 * Declares three Retrofit POST calls to feed.aspx that differ only in their fields and
 * annotations. Each sends the feed id as fid along with an option string, and getLikeList also
 * sends lastuid and lastlikedateline.
 */
package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.LikesResult;

import api.meta.DataAnnotation;
import api.meta.MessageAnnotation;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @Description 点赞相关接口
 */
@PriradexHost(value = PriradexHost.Host.api)
public interface FeedLikeApi {

    @DataAnnotation("feed")
    @POST("feed.aspx")
    Observable<LikesResult> getLikeList(@Field(value = "fid") long feedId, @Field(value = "lastuid") int lastuid
            , @Field("lastlikedateline") int lastlikedateline, @Field(value = "option") String option);

    @POST("feed.aspx")
    @MessageAnnotation
    Observable<String> updateFeedOption(@Field("fid") long feedId, @Field("option") String option);

    /**
     * The parameter is named action but is sent as the option field.
     */
    @POST("feed.aspx")
    @MessageAnnotation
    Observable<String> cancelFeedOption(@Field("fid") long feedId, @Field("option") String action);
}
