/*
 * Declares one endpoint on the u host that asks whether the current user is new.
 */
package app.bet.api;

import co.evterix.app.api.PriradexHost;

import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.u)
public interface NewUserApi {

    @GET("/user/isNewUser")
    Observable<Boolean> isNewUser();

}
