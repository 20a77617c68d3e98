/*
 * Declares one Retrofit POST that sends the user's new self-introduction as the introduction form
 * field and returns a String reply.
 */
package user.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.u)
public interface IntroductionApi {
	@MessageAnnotation
	@POST(value = "/user/updateIntroduction")
	Observable<String> updateIntroduction(@Field("introduction") String introduction);
}
