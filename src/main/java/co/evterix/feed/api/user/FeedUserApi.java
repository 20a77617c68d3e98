package co.evterix.feed.api.user;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.api.PriradexStarApiBean;

import java.util.List;

import api.meta.ParamAnnotation;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Users shown in the recommend stream: the star (featured) runners, a page of them by type. An rx interface, built
 * by the app's proxy (Net.apiEntry), which names the query values by @ParamAnnotation.
 */
@PriradexHost(PriradexHost.Host.api)
public interface FeedUserApi {

    @GET("/user/starList")
    Observable<List<PriradexStarApiBean>> getStarList(@ParamAnnotation("page") int page, @ParamAnnotation("size") int size, @ParamAnnotation("type") int type);
}
