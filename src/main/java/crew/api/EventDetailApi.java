/*
 * Declares two crew-host reads for one event, both keyed by a String event_id: a page of its
 * applicants and its detail.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.event.EventApplyMember;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * An event's detail and the list of its applicants.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface EventDetailApi {

    /**
     * Sends offset and limit to choose the page. The Observable is typed as EventApplyMember, not
     * a List.
     */
    @MethodDescription("/crew-event/join-list")
    Observable<EventApplyMember> join_list(@ParamAnnotation("event_id") String eventId, @ParamAnnotation("offset") int offset,
                                           @ParamAnnotation("limit") int limit);

    /**
     * Reads /crew-event/detail and answers with CrewEventDetailEntity. EventJoinApi.eventDetail
     * reads /crew-event/event-detail into CrewEventDetail instead.
     */
    @MethodDescription("/crew-event/detail")
    Observable<CrewEventDetailEntity> loadEventDetail(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId);
}
