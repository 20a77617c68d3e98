/*
 * Declares two crew-host requests that each fetch a CrewBean by crewid.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.CrewBean;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * A crew's card (name, face, members) by its id.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewBeanApi {

    @MethodDescription("/crew/get-crew")
    Observable<CrewBean> getCrew(@ParamAnnotation("crewid") int crewId);

    /**
     * Same parameter and return type as getCrew, on a different path.
     */
    @MethodDescription("/crew/crew-bean")
    Observable<CrewBean> getCrewBean(@ParamAnnotation("crewid") int crewId);
}
