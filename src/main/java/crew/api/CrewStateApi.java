package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewStateV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The user's crew state: the crew and node they belong to or have applied to.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewStateApi {

    @MethodDescription("/crew/state")
    Observable<CrewStateV2> getCrewState();

    @MethodDescription("/crew/load-state")
    Observable<CrewStateV2> loadState();
}
