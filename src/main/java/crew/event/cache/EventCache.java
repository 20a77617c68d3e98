/*
 * Caches crew event lists per crew in the key value store and indexes them by event id in an
 * instance map. It then hands them to EventStatusCache to record unread status.
 */
package crew.event.cache;

import co.evterix.crew.bean.crew.CrewEventV2;

import app.util.KeyValueStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑团约跑
 */
public class EventCache {
	
	//活动id = 活动
	public Map<String, CrewEventV2> eventsById = new HashMap<String, CrewEventV2>();

	public KeyValueStore cache;
	public EventStatusCache statusCache;

	public EventCache() {
		cache = KeyValueStore.getDefault();
		statusCache = new EventStatusCache();
	}

	/**
	 * 保存约跑列表数据
	 */
	public void saveEvents(List<CrewEventV2> data, int crewId, int nodeId) {
		// The key holds only crewId; nodeId is used only for the status rows.
		cache.putList("app_event_list_" + crewId, data);
		for (CrewEventV2 event : data) {
			eventsById.put(event.event_id, event);
		}
		
		statusCache.saveStatuses(data, crewId, nodeId);
		
	}


	/**
	 *  获取约跑列表数据
	 *  */
	public List<CrewEventV2> getEvents(int crewId) {
		return cache.getList("app_event_list_" + crewId, CrewEventV2.class);
	}
}
