package app.modules.feed.api.user;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The profile cover (headerurl) edit of the user page; option is "edit".
 */
@PriradexHost(PriradexHost.Host.api)
public interface UserEditApi {

	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> edit(@Field("option") String option, @Field("headerurl") String headerurl);
}
