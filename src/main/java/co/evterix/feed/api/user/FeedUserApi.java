package co.evterix.feed.api.user;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.api.PriradexStarApiBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Users shown in the recommend stream: the star (featured) runners, a page of them by type.
 */
@PriradexHost(PriradexHost.Host.api)
public interface FeedUserApi {

    @GET("/user/starList")
    Observable<List<PriradexStarApiBean>> getStarList(@Query("page") int page, @Query("size") int size, @Query("type") int type);
}
