/*
 * Declares the requests for one crew event's lifecycle on the crewapp host: create, update, cancel
 * and apply. Create returns the new event as a CrewEventV2, while update, cancel and apply each
 * return an Observable of String. Each method's path comes from its MethodDescription, and each
 * argument is named by its ParamAnnotation. The cancel and update paths also appear in
 * EventJoinApi, on the crew host and with different parameter sets.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewEventV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Creating, editing, cancelling and applying to a crew event (the app-event host).
 */
@PriradexHost(PriradexHost.Host.crewapp)
public interface EventApi {

    /**
     * Takes 23 positional arguments. Several neighbours share a type, such as start_time, end_time
     * and deadline (all int) or province and city (both String), so reordering or inserting a
     * parameter shifts values without a compile error. Only create sends out_trade_no and
     * crew_node_id. The times go as int values, and lat and lng go as double values.
     */
    @MethodDescription("/crew-event/create")
    Observable<CrewEventV2> create_event(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("out_trade_no") String outTradeNo,
                                         @ParamAnnotation("title") String title, @ParamAnnotation("start_time") int startTime,
                                         @ParamAnnotation("end_time") int endTime, @ParamAnnotation("deadline") int deadline,
                                         @ParamAnnotation("meter") int meter, @ParamAnnotation("province") String province,
                                         @ParamAnnotation("city") String city, @ParamAnnotation("province_city_code") int provinceCityCode,
                                         @ParamAnnotation("location") String location, @ParamAnnotation("lat") double lat,
                                         @ParamAnnotation("lng") double lng, @ParamAnnotation("apply_notes") String applyNotes,
                                         @ParamAnnotation("descriptions") String descriptions, @ParamAnnotation("cover_img") String coverImg,
                                         @ParamAnnotation("max_cnt") int maxCnt, @ParamAnnotation("key_pair") String keyPair,
                                         @ParamAnnotation("crew_node_id") String crewNodeId, @ParamAnnotation("is_private") int isPrivate,
                                         @ParamAnnotation("contact_wechat") String contactWechat, @ParamAnnotation("gather_place") String gatherPlace,
                                         @ParamAnnotation("gather_time") int gatherTime);

    /**
     * Sends the same fields as create_event minus out_trade_no and crew_node_id, with a String
     * event_id naming the event. It answers with a String rather than the updated event, so a
     * caller wanting the new state has to load it again.
     */
    @MethodDescription("/crew-event/update")
    Observable<String> update_event(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId,
                                    @ParamAnnotation("title") String title, @ParamAnnotation("start_time") int startTime,
                                    @ParamAnnotation("end_time") int endTime, @ParamAnnotation("deadline") int deadline,
                                    @ParamAnnotation("meter") int meter, @ParamAnnotation("province") String province,
                                    @ParamAnnotation("city") String city, @ParamAnnotation("province_city_code") int provinceCityCode,
                                    @ParamAnnotation("location") String location, @ParamAnnotation("lat") double lat,
                                    @ParamAnnotation("lng") double lng, @ParamAnnotation("apply_notes") String applyNotes,
                                    @ParamAnnotation("descriptions") String descriptions, @ParamAnnotation("cover_img") String coverImg,
                                    @ParamAnnotation("max_cnt") int maxCnt, @ParamAnnotation("key_pair") String keyPair,
                                    @ParamAnnotation("is_private") int isPrivate, @ParamAnnotation("contact_wechat") String contactWechat,
                                    @ParamAnnotation("gather_place") String gatherPlace, @ParamAnnotation("gather_time") int gatherTime);

    /**
     * Takes event_id as an int, while update_event and joinEvent pass it as a String. It sends a
     * reason and no crewid; EventJoinApi.cancel_event uses the same path with crewid, a String
     * event_id and no reason.
     */
    @MethodDescription("/crew-event/cancel")
    Observable<String> cancel_event(@ParamAnnotation("event_id") int eventId, @ParamAnnotation("reason") String reason);

    /**
     * Uses /crew-event/apply and sends free-text content with the application.
     * EventJoinApi.joinEvent instead uses /crew-event/join and sends no content.
     */
    @MethodDescription("/crew-event/apply")
    Observable<String> joinEvent(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("event_id") String eventId,
                                 @ParamAnnotation("content") String content);
}
