package user.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

/**
 * Uses the u host, not the api host of the other user endpoints; only the message string is
 * returned.
 */
@PriradexHost(PriradexHost.Host.u)
public interface IntroductionApi {
	@MessageAnnotation
	@l_2(value = "/user/updateIntroduction")
	Observable<String> updateIntroduction(@b("introduction") String introduction);
}
