package runner.core.user.api;

import co.evterix.app.api.PriradexHost;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Friend filtering (筛选) for the screen-friends page: the server answers with the filter state
 * for the given user.
 */
@PriradexHost(PriradexHost.Host.api)
public interface UserScreenApi {

	@POST("/user/screen")
	Observable<Integer> screen(@Field("targetuid") int targetuid);
}
