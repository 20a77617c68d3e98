/*
 * Contract for the crew event cache: event details, per-event member lists and the crew layer,
 * where saveLayer takes the raw JSON that getLayer later parses.
 */
package crew.event.cache;

import co.evterix.crew.bean.crew.CrewLayer;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.event.EventMember;

import java.util.List;

/** 约跑缓存 */
public interface EventStore {
    CrewEventDetailEntity getDetail(String eventId);
    void saveDetail(CrewEventDetailEntity eventDetail);
    List<EventMember> getMembers(String eventId);
    void putMembers(String eventId,List<EventMember> members);
    void saveLayer(String result);
    CrewLayer getLayer();
}
