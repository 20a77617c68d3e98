/*
 * Declares three crew-host reads that each return a List of CrewEventV2 for one crew, differing
 * only in the second parameter.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewEventV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Event lists of a crew: by start time, by page, and the golden (recommended) events.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewEventListApi {

    /**
     * start_time is a long, unlike the int page of getEvents.
     */
    @MethodDescription("/crew-event/event-list")
    Observable<List<CrewEventV2>> getEventList(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("start_time") long startTime);

    @MethodDescription("/crew-event/events")
    Observable<List<CrewEventV2>> getEvents(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("page") int page);

    /**
     * is_recommend is sent as an int, not a boolean.
     */
    @MethodDescription("/crew-event/crew-event-list")
    Observable<List<CrewEventV2>> getCrewEventList(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("is_recommend") int isRecommend);
}
