package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.OneKeyInfoV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The user's one-key sign-up details (name, phone, id ...) an event application fills in.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface OneKeyApi {

    @MethodDescription("/crew-event/onekey")
    Observable<OneKeyInfoV2> loadOneKeyDetails(@ParamAnnotation("option") String option);
}
