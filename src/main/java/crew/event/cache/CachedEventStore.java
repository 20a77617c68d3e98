/*
 * Implements EventStore by splitting data across three places. Event details go to the database,
 * layer and apply item JSON go to the key value store, and member and user lists live in static
 * in-memory maps shared by every instance for the life of the process. getDetail reattaches users
 * recorded by an earlier saveDetail. Layer keys combine crewId and nodeId.
 */
package crew.event.cache;

import android.text.TextUtils;

import co.evterix.crew.bean.crew.CrewLayer;
import co.evterix.crew.bean.crew.event.ApplyItem;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity_Table;
import co.evterix.crew.bean.crew.event.EventMember;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.util.KeyValueStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约跑信息缓存
 */
public class CachedEventStore implements EventStore {

    /**
     * Static, so lists put by one instance are visible to all; nothing here clears it.
     */
    public static Map<String, List<EventMember>> membersByKey = new HashMap<>();

    public int crewId;
    public int nodeId;

    public CachedEventStore(int crewId, int nodeId) {
        this(KeyValueStore.getShared());
        this.crewId = crewId;
        this.nodeId = nodeId;
    }

    /**
     * Leaves crewId and nodeId at 0, and those zeros then appear in the layer key.
     */
    public CachedEventStore(KeyValueStore keyValueStore) {
        this.cache = keyValueStore;
    }

    @Override
    public List<EventMember> getMembers(String eventId) {
        if ((membersByKey.containsKey(eventId)) && membersByKey.get(eventId) != null) {
            return membersByKey.get(eventId);
        }
        return null;
    }

    @Override
    public void putMembers(String eventId, List<EventMember> orderedSet) {
        membersByKey.put(eventId, orderedSet);
    }

    public static Map<String, List<EventMember>> usersByEvent = new HashMap<>();

    public KeyValueStore cache;


    @Override
    public CrewLayer getLayer() {
        // Key example: crewId 12 and nodeId 3 give "crew_layer_12_3".
        String layerJson = cache.getString("crew_layer_" + crewId + "_" + nodeId, "");
        if (!TextUtils.isEmpty(layerJson)) {
            CrewLayer layer = null;
            try {
                layer = JSON.parseObject(layerJson, CrewLayer.class);
            } catch (Exception e) {
                // Unparsable JSON yields null, the same as a missing entry.
                return null;
            }
            return layer;
        } else {
            return null;
        }
    }

    @Override
    public void saveLayer(String result) {
        cache.putString("crew_layer_" + crewId + "_" + nodeId, result);
    }

    @Override
    public void saveDetail(CrewEventDetailEntity eventDetail) {
        if (eventDetail == null) return;
        //记录组别code
        if (TextUtils.isEmpty(eventDetail.getKey_pair())) {
            // Joins apply items as code=name pairs separated by &, e.g. codes A and B with names x
            // and y give "A=x&B=y". An existing key_pair is kept.
            StringBuilder sb = new StringBuilder();
            for (ApplyItem item : eventDetail.getApply_items()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(item.getKey_code()).append("=").append(item.getKey_name());
            }
            eventDetail.setKey_pair(sb.toString());
        }
        eventDetail.save();
        // Users are also kept in memory by event id, so getDetail can put them back onto the
        // loaded entity.
        usersByEvent.put(eventDetail.getEvent_id(), eventDetail.getUsers());
        String applyItemJson = JSON.toJSONString(eventDetail.getApply_items());
        cache.putString("event_applyitem_" + eventDetail.getEvent_id(), applyItemJson);
    }

    @Override
    public CrewEventDetailEntity getDetail(String eventId) {
        CrewEventDetailEntity detail = new Select().from(CrewEventDetailEntity.class)
                .where(CrewEventDetailEntity_Table.event_id.eq(eventId))
                .querySingle();
        if (detail == null) {
            return null;
        }
        // Replaces the loaded users with the in-memory list when one was saved during this
        // process.
        if ((usersByEvent.containsKey(detail.getEvent_id())) && usersByEvent.get(detail.getEvent_id()) != null) {
            detail.setUsers(usersByEvent.get(detail.getEvent_id()));
        }
        return detail;
    }

}
