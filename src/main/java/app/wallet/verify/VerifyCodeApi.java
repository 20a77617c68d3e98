/*
 * Two overloads hit the same wallet verification-code path, both marked for a String message
 * reply.
 */
package app.wallet.verify;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import rx.Observable;

@PriradexHost(PriradexHost.Host.wallet)
public interface VerifyCodeApi {

    @MethodDescription("/sendVerifyCode")
    @MessageAnnotation
    Observable<String> sendVerifyCode(@ParamAnnotation("version") int version);

    /**
     * This overload also sends an explicit mobile alongside version.
     */
    @MethodDescription("/sendVerifyCode")
    @MessageAnnotation
    Observable<String> sendVerifyCode(@ParamAnnotation("mobile") String mobile, @ParamAnnotation("version") int version);
}
