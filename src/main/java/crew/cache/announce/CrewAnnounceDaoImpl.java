package crew.cache.announce;

import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2_Table;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;

import app.core.UserManager;
import app.crew.util.TierInfoHelper;
import crew.cache.CrewStateStore;

import java.util.Iterator;
import java.util.List;

public class CrewAnnounceDaoImpl implements CrewAnnounceDao {
    public CrewStateStore pref;

    public CrewAnnounceDaoImpl() {
        pref = new CrewStateStore();
    }

    @Override
    public int getLatestViewBoardTime() {
        try {
            // Newest viewed announcement for the current crew and tier; 0 when none exists or the
            // query fails.
            CrewAnnounceV2 it = new Select().from(CrewAnnounceV2.class).where(CrewAnnounceV2_Table.crewId.eq(pref.getState().crewid)).and(CrewAnnounceV2_Table.publishNodeId.eq(TierInfoHelper.getInstance().currentTier()))
                    .and(CrewAnnounceV2_Table.isViewList.eq(true))
                    .orderBy(CrewAnnounceV2_Table.boardTime.getNameAlias(), false)
                    .querySingle();
            return it == null ? 0 : it.getBoardTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void markReadByBoardId(long it) {
        List<CrewAnnounceV2> list = new Select().from(CrewAnnounceV2.class).where(CrewAnnounceV2_Table.boardId.eq(it)).queryList();
        if (list.size() == 0)
            return;
        Iterator<CrewAnnounceV2> iterator = list.iterator();
        while (iterator.hasNext()) {
            CrewAnnounceV2 it2 = iterator.next();
            it2.setHasRead(1);
            it2.save();
        }
    }

    @Override
    public int countUnread() {
        int res = 0;
        CrewStateV2 s = pref.getState();
        if (s != null && s.hasCrew()) {
            // A resolved tier of 0 falls back to endNodeid, then nodeId.
            int tier = TierInfoHelper.getInstance().resolveTier(s.crewid, s.nodeId, UserManager.getUserInfo().getUid(), s.role, s.nodeType);
            if (tier == 0) {
                tier = s.endNodeid != 0 ? s.endNodeid : s.nodeId;
            }
            // only announcements from the last 20 days are counted
            long logTime = (System.currentTimeMillis() / 1000) - 86400 * 20;
            // Counts distinct boardIds, so duplicate rows of one board count once.
            Where<CrewAnnounceV2> query = SQLite.selectCountOf(CrewAnnounceV2_Table.boardId).distinct()
                    .from(CrewAnnounceV2.class)
                    .where(CrewAnnounceV2_Table.isDeleted.eq(0))
                    .and(CrewAnnounceV2_Table.crewId.eq(s.crewid))
                    .and(CrewAnnounceV2_Table.hasRead.eq(0))
                    .and(CrewAnnounceV2_Table.boardTime.greaterThan((int) logTime));
            if (tier == 0) {
                query.and(CrewAnnounceV2_Table.publishNodeId.eq(tier));
            }
            res = (int) query.count();
        }
        return res;
    }

    public void markAllDeleted() {
        Operator dele = Operator.op(CrewAnnounceV2_Table.isDeleted.getNameAlias()).is(1);
        // boardId greater than 1 leaves rows with boardId 0 or 1 unchanged; the same filter
        // applies in markAllViewed and markAllRead.
        new Update<>(CrewAnnounceV2.class).set(dele).where(CrewAnnounceV2_Table.boardId.greaterThan(1L)).execute();
    }

    public int getLatestBoardTime() {
        try {
            CrewAnnounceV2 it = new Select().from(CrewAnnounceV2.class).where(CrewAnnounceV2_Table.crewId.eq(pref.getState().crewid))
                    .and(CrewAnnounceV2_Table.publishNodeId.eq(TierInfoHelper.getInstance().currentTier()))
                    .orderBy(CrewAnnounceV2_Table.boardTime.getNameAlias(), false)
                    .querySingle();
            if (it == null) {
                return 0;
            }
            return it.getBoardTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure returns a time two days back instead of 0, so callers still get a bounded
            // start time.
            long twoDaysAgo = (System.currentTimeMillis() / 1000) - 86400 * 2;
            return (int) twoDaysAgo;
        }
    }

    public void markAllViewed() {
        Operator dele = Operator.op(CrewAnnounceV2_Table.isViewList.getNameAlias()).is(true);
        new Update<>(CrewAnnounceV2.class).set(dele).where(CrewAnnounceV2_Table.boardId.greaterThan(1L)).execute();
    }

    @Override
    public void markAllRead() {
        Operator dele = Operator.op(CrewAnnounceV2_Table.hasRead.getNameAlias()).is(1);
        new Update<>(CrewAnnounceV2.class).set(dele).where(CrewAnnounceV2_Table.boardId.greaterThan(1L)).execute();
    }

    @Override
    public List<CrewAnnounceV2> queryAnnounces(int crewId, int publishNodeId) {
        Where<CrewAnnounceV2> query = new Select().from(CrewAnnounceV2.class).where(CrewAnnounceV2_Table.crewId.eq(crewId))
                .and(CrewAnnounceV2_Table.isDeleted.eq(0));
        // Soft-deleted rows are excluded and grouping by boardId gives one row per board.
        if (publishNodeId == 0) {
            query.and(CrewAnnounceV2_Table.publishNodeId.eq(publishNodeId));
        }
        return query.groupBy(CrewAnnounceV2_Table.boardId).queryList();
    }

    @Override
    public void deleteAnnounce(long it) {
        Operator dele = Operator.op(CrewAnnounceV2_Table.isDeleted.getNameAlias()).is(1);
        new Update<>(CrewAnnounceV2.class).set(dele).where(CrewAnnounceV2_Table.boardId.eq(it)).execute();
    }

    @Override
    public void syncAnnounces(int crewId, int publishNodeId, int count, List<CrewAnnounceV2> it) {
        // Local rows whose boardId is missing from the new list are hard-deleted; this is
        // quadratic in list sizes.
        List<CrewAnnounceV2> original = queryAnnounces(crewId, publishNodeId);
        Iterator<CrewAnnounceV2> iterator = original.iterator();
        while (iterator.hasNext()) {
            CrewAnnounceV2 o = iterator.next();
            boolean should_delete = true;
            Iterator<CrewAnnounceV2> iterator2 = it.iterator();
            while (iterator2.hasNext()) {
                CrewAnnounceV2 i = iterator2.next();
                if (i.getBoardId() == o.getBoardId()) {
                    should_delete = false;
                }
            }
            if (should_delete) {
                o.delete();
            }
        }

        // Incoming rows take this crew and node, and keep local viewed, read and deleted flags so
        // a refresh does not undo them.
        for (CrewAnnounceV2 it2 : it) {
            it2.setCrewId(crewId);
            it2.setPublishNodeId(publishNodeId);
            for (CrewAnnounceV2 item : original) {
                if (item.getBoardId() == it2.getBoardId()) {
                    if (item.isViewList()) {
                        it2.setViewList(true);
                    }
                    if (item.getHasRead() == 1) {
                        it2.setHasRead(1);
                    }
                    if (item.getIsDeleted() == 1) {
                        it2.setIsDeleted(1);
                    }
                }
            }
            // exists() picks insert or update so that rows already stored are overwritten in
            // place.
            if (!it2.exists()) {
                it2.save();
            } else {
                it2.update();
            }
        }
        // Records that this crew's announcements have been loaded.
        pref.setLoadAnnounceFlag(crewId, true);
    }

    @Override
    public void saveAnnounce(CrewAnnounceV2 it) {
        it.save();
    }
}
