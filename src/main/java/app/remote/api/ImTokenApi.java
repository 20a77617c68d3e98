package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.im.RongToken;

import rx.Observable;

import api.meta.MessageAnnotation;

/**
 * Uses the im host. Only refreshUser carries MessageAnnotation.
 */
@PriradexHost(PriradexHost.Host.im)
public interface ImTokenApi {

    @MessageAnnotation
    @r.b0.l_2("rim-user-refresh")
    Observable<String> refreshUser(@r.b0.b("name") String name, @r.b0.b("portraitUri") String portraitUri);

    /**
     * The key "force-update" contains a hyphen. forceUpdate is an int, not a boolean.
     */
    @r.b0.l_2("rim-my-token")
    Observable<RongToken> getRongToken(@r.b0.b("name") String name, @r.b0.b("portraitUri") String portraitUri,
                                       @r.b0.b("force-update") int forceUpdate);

}
