package app.bet.api;

import co.evterix.app.api.PriradexHost;

import r.b0.e;

import rx.Observable;

/**
 * This one uses the u host, unlike the bet APIs.
 */
@PriradexHost(PriradexHost.Host.u)
public interface NewUserApi {

    @e("/user/isNewUser")
    Observable<Boolean> isNewUser();

}
