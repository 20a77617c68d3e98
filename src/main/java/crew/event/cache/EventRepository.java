/*
 * Database-backed store for crew events and event details, with unread status kept through
 * EventStatusCache. Writes of single events delete matching rows first. Single event or detail
 * reads return a new object built from the id when nothing is found, and list reads return an
 * empty list. Most methods swallow exceptions.
 */
package crew.event.cache;

import co.evterix.crew.bean.crew.CrewEventDetail;
import co.evterix.crew.bean.crew.CrewEventV2;

import app.data.CacheDatabase;
import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团约跑
 */
public class EventRepository {

    /** 约跑 */
    public CacheDatabase eventDb;

    /** 阅读状态 */
    public EventStatusCache statusCache;


    public EventRepository() {
        this(CacheDatabase.getDefault(), KeyValueStore.getDefault());
    }

    public EventRepository(CacheDatabase db, KeyValueStore store) {
        this.eventDb = db;
        this.statusCache = new EventStatusCache();
    }

    /** 存储约跑列表 */
    public void replaceEvents(List<CrewEventV2> data) {
        try {
            // Clears rows for every crew, not just those in data, before saving the new list.
            eventDb.deleteAll(CrewEventV2.class);
            eventDb.saveAll(data);
        } catch (Exception e) {

        }
    }

    /** 获取约跑列表 */
    public List<CrewEventV2> getEventsByCrew(int crewid) {
        try {
            List<CrewEventV2> list = eventDb.findList(CrewEventV2.class, "crewid=" + crewid + " ORDER BY start_time DESC");
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /** 存储约跑列表 */
    public void saveEvents(List<CrewEventV2> data, int crewId, int nodeId) {
        try {
            // replaceEvents catches its own failures, so status rows are still written if the
            // replace fails.
            replaceEvents(data);
            statusCache.saveStatuses(data, crewId, nodeId);
        } catch (Exception e) {

        }
    }


    public CrewEventDetail getEventDetail(String eventId) {
        // Single quotes are doubled for the SQL literal, e.g. a'b becomes 'a''b'. There is no try
        // here, so query errors reach the caller.
        CrewEventDetail detail = eventDb.findFirst(CrewEventDetail.class, "event_id='" + String.valueOf(eventId).replace("'", "''") + "'");
        return detail != null ? detail : new CrewEventDetail(eventId);
    }

    /** 存储约跑 */
    public void saveEvent(CrewEventV2 event) {
        try {
            eventDb.delete(CrewEventV2.class, "event_id in ('" + String.valueOf(event.event_id).replace("'", "''") + "')");
            eventDb.save(event);
        } catch (Exception e) {

        }
    }

    /** 存储约跑详情 */
    public void saveEventDetail(CrewEventDetail event) {
        // Saved without first deleting an earlier row for the same event, unlike saveEvent.
        eventDb.save(event);
    }

    /** 获取约跑 */
    public CrewEventV2 getEvent(String eventid) {
        try {
            CrewEventV2 s = eventDb.findFirst(CrewEventV2.class, "event_id='" + String.valueOf(eventid).replace("'", "''") + "'");
            if (s != null) {
                return s;
            }
        } catch (Exception e) {
        }
        return new CrewEventV2(eventid);
    }

    /** 获取最新数据 */
    public int getLatestCreateTime(int crewId) {
        try {
            // Gives the newest create_time for the crew, or 0 when there is none or the query
            // fails.
            CrewEventV2 s = eventDb.findFirst(CrewEventV2.class, "crewid='" + crewId + "' ORDER BY create_time DESC LIMIT 1");
            if (s == null) {
                return 0;
            } else {
                return s.create_time;
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
