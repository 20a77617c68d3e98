package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The latest events of a crew node, at most limit of them.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewEventApi {

    @MethodDescription("/crew-event/node-events")
    Observable<List<CrewEventDetailEntity>> getEvents(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId,
                                                      @ParamAnnotation("limit") int limit);
}
