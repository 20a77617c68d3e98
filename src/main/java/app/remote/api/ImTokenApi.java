/*
 * Two POSTs on the im-tagged host, both sending name and portraitUri: refreshUser carries
 * MessageAnnotation and emits a plain String, while getRongToken emits a RongToken.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.im.RongToken;

import rx.Observable;

import api.meta.MessageAnnotation;

@PriradexHost(PriradexHost.Host.im)
public interface ImTokenApi {

    @MessageAnnotation
    @retrofit2.http.POST("rim-user-refresh")
    Observable<String> refreshUser(@retrofit2.http.Field("name") String name, @retrofit2.http.Field("portraitUri") String portraitUri);

    /**
     * forceUpdate is an int sent under the hyphenated key force-update.
     */
    @retrofit2.http.POST("rim-my-token")
    Observable<RongToken> getRongToken(@retrofit2.http.Field("name") String name, @retrofit2.http.Field("portraitUri") String portraitUri,
                                       @retrofit2.http.Field("force-update") int forceUpdate);

}
