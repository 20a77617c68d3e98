package app.feed.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.LikesResult;

import api.meta.DataAnnotation;
import api.meta.MessageAnnotation;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

/**
 * @Description 点赞相关接口
 */
@PriradexHost(value = PriradexHost.Host.api)
public interface FeedLikeApi {

    /**
     * Paging uses the last uid and like time from the previous page.
     */
    @DataAnnotation("feed")
    @l_2("feed.aspx")
    Observable<LikesResult> getLikeList(@b(value = "fid") long feedId, @b(value = "lastuid") int lastuid
            , @b("lastlikedateline") int lastlikedateline, @b(value = "option") String option);

    /**
     * The option string picks the action on feed.aspx; only the server message is returned.
     */
    @l_2("feed.aspx")
    @MessageAnnotation
    Observable<String> updateFeedOption(@b("fid") long feedId, @b("option") String option);

    /**
     * Its option value is named action.
     */
    @l_2("feed.aspx")
    @MessageAnnotation
    Observable<String> cancelFeedOption(@b("fid") long feedId, @b("option") String action);
}
