/*
 * Declares crew-host requests on one event, each keyed by crewid and a String event_id: read its
 * detail, join it, cancel it or update it. Join, cancel and update each answer with a String, so
 * callers learn of a changed state only by reading the detail again.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewEventDetail;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * An event's detail, joining it, and a manager's cancelling or editing of it.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface EventJoinApi {

    /**
     * Reads /crew-event/event-detail into CrewEventDetail, while EventDetailApi.loadEventDetail
     * reads a different path and type.
     */
    @MethodDescription("/crew-event/event-detail")
    Observable<CrewEventDetail> eventDetail(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId);

    /**
     * Sends only crewid and event_id, with no application text, unlike EventApi.joinEvent on
     * /crew-event/apply.
     */
    @MethodDescription("/crew-event/join")
    Observable<String> joinEvent(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId);

    /**
     * Uses the same path as EventApi.cancel_event but sends crewid with a String event_id and no
     * reason.
     */
    @MethodDescription("/crew-event/cancel")
    Observable<String> cancel_event(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId);

    /**
     * Sends 14 fields, including content and is_recommend, which EventApi.update_event lacks. It
     * has no lat, lng, province_city_code, apply_notes, descriptions, key_pair, is_private,
     * contact_wechat or gather fields.
     */
    @MethodDescription("/crew-event/update")
    Observable<String> update_event(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId,
                                    @ParamAnnotation("title") String title, @ParamAnnotation("start_time") int startTime,
                                    @ParamAnnotation("end_time") int endTime, @ParamAnnotation("deadline") int deadline,
                                    @ParamAnnotation("content") String content, @ParamAnnotation("meter") int meter,
                                    @ParamAnnotation("province") String province, @ParamAnnotation("city") String city,
                                    @ParamAnnotation("location") String location, @ParamAnnotation("cover_img") String coverImg,
                                    @ParamAnnotation("max_cnt") int maxCnt, @ParamAnnotation("is_recommend") int isRecommend);
}
