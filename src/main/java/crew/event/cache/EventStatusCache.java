/*
 * Tracks per-event read status in a DBFlow table keyed by crew, node and event. saveStatuses runs
 * when event lists are saved. It writes read_status 2, the value that isUnread checks and
 * countUnread counts, for events that are not ended and either have no row yet or are still at 2.
 * markRead sets 1 and posts an EventBus event so listeners refresh. Province and city are stored
 * with 省 and 市 removed.
 */
package crew.event.cache;

import android.text.TextUtils;

import co.evterix.app.eventbus.CrewEvnEvnet;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.event.CrewEventStatus;
import co.evterix.crew.bean.crew.event.CrewEventStatus_Table;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;

import app.core.UserManager;
import app.crew.util.TierInfoHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 约跑阅读状况 
 */
public class EventStatusCache {

    public Update<CrewEventStatus> statusUpdate;
    public Select select;

    public EventStatusCache() {
        select = new Select();
        statusUpdate = new Update<>(CrewEventStatus.class);
    }

    /** 保存状态 */
    public void saveStatuses(List<CrewEventV2> data, int crewId, int nodeId) {
        try {
            for (CrewEventV2 crewEventV2 : data) {
                String eventId = crewEventV2.event_id;
                String province = normalizeRegion(crewEventV2.province);
                String city = normalizeRegion(crewEventV2.city);
                // Rows at any other status are left alone, so a read event stays read when the
                // list is refreshed; ended events get no row.
                if (!crewEventV2.isEnd() && isUnread(eventId, crewId, nodeId)) {
                    saveStatus(eventId, crewId, nodeId, province, city);
                }
            }
        } catch (Exception e) {
        }
    }

    public String normalizeRegion(String province) {
        // Removes every 省 and 市 character, e.g. 广东省 becomes 广东 and 深圳市 becomes 深圳; null or empty
        // input is returned as is.
        return !TextUtils.isEmpty(province) ? province.replace("省", "").replace("市", "") : province;
    }

    public final boolean isUnread(String eventId, int crewId, int nodeId) {
        CrewEventStatus status = select.from(CrewEventStatus.class)
                .where(CrewEventStatus_Table.crew_id.eq(crewId),
                        CrewEventStatus_Table.event_id.eq(eventId),
                        CrewEventStatus_Table.node_id.eq(nodeId))
                .querySingle();
        // A missing row counts as unread, so events not seen before get a status row.
        return status == null || status.getRead_status() == 2;
    }

    public final void saveStatus(String eventId, int crewId, int nodeId, String province, String city) {
        CrewEventStatus crewEventStatus = select.from(CrewEventStatus.class)
                .where(CrewEventStatus_Table.crew_id.eq(crewId),
                        CrewEventStatus_Table.event_id.eq(eventId),
                        CrewEventStatus_Table.node_id.eq(nodeId))
                .querySingle();
        // The existing row is removed first, so this writes at most one row per crew, node and
        // event.
        if (crewEventStatus != null) {
            crewEventStatus.delete();
        }
        new CrewEventStatus(crewId, nodeId, eventId, 2, province, city).save();
    }

    /** 计算全部标签下约跑数量 */
    public int countUnread(CrewStateV2 info) {
        // The node id comes from the tier helper for the current user rather than directly from
        // info.nodeId.
        int node_id = TierInfoHelper.getInstance().resolveTier(info.crewid, info.nodeId, UserManager.getUserInfo().getUid(), info.role, info.nodeType);
        Where<CrewEventStatus> unreadQuery = new Select().from(CrewEventStatus.class)
                .where(CrewEventStatus_Table.crew_id.eq(info.crewid),
                        CrewEventStatus_Table.read_status.eq(2));
        // The node filter is added only when the resolved id is 0; any other value counts unread
        // rows across all nodes of the crew.
        if (node_id == 0) {
            unreadQuery.and(CrewEventStatus_Table.node_id.eq(node_id));
        }
        // Loads the matching rows and counts them in memory.
        return unreadQuery.queryList().size();
    }

    /** 标记已读 */
    public void markRead(int crewId, int nodeId) {
        try {
            // nodeId 0 marks only node 0 rows; any other value marks every row of the crew.
            if (nodeId == 0) {
                statusUpdate.set(CrewEventStatus_Table.read_status.eq(1))
                        .where(CrewEventStatus_Table.crew_id.eq(crewId),
                                CrewEventStatus_Table.node_id.eq(nodeId))
                        .execute();
            } else {
                statusUpdate.set(CrewEventStatus_Table.read_status.eq(1))
                        .where(CrewEventStatus_Table.crew_id.eq(crewId))
                        .execute();
            }
            //通知活动未读数量更新，已读状态
            EventBus.getDefault().post(new CrewEvnEvnet());
        } catch (Exception e) {
        }
    }

}
