/*
 * Keeps challenge entities in the DBFlow table, keyed by challengeId, and keeps the full list as
 * JSON in a key-value cache. The two save methods share one path. Each looks up the row by id and
 * inserts it if it is absent. Otherwise it copies the stored open status onto the incoming entity
 * before updating, so a fresh copy does not lose it. The two read methods also match. Each fetches
 * one row and recomputes its status and time left from the clock before returning it.
 */
package app.challenge.store;

import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity_Table;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import app.util.KeyValueStore;
import app.challenge.ui.ChallengeViewHelper;

import java.util.List;

public class ChallengeDbStore implements ChallengeStore {

    /**
     * Shared instance from KeyValueStore.getInstance; only saveChallengeList writes to it here.
     */
    public KeyValueStore cache = KeyValueStore.getInstance();

    /**
     * Sets one column to value on every row whose challengeId equals cid; if no row matches,
     * nothing changes.
     */
    public void updateField(NameAlias name, Object value, int cid) {
        new Update<>(ChallengeEventEntity.class).set(Operator.op(name).is(value)).where(ChallengeEventEntity_Table.challengeId.eq(cid)).execute();
    }

    @Override
    public void upsertChallenge(ChallengeEventEntity eventEntity) {
        ChallengeEventEntity old = new Select().from(ChallengeEventEntity.class).where(ChallengeEventEntity_Table.challengeId.eq(eventEntity.getChallengeId()))
                .querySingle();
        // A missing row, or one whose exists() is false, means insert rather than update.
        if (old == null || !old.exists()) {
            eventEntity.save();
        } else {
            // Keeps the locally stored open status; every other field comes from the incoming
            // entity.
            eventEntity.setChallengeOpenStatu(old.getChallengeOpenStatu());
            eventEntity.update();
        }
    }

    @Override
    public void saveChallenge(ChallengeEventEntity challengeEntity) {
        ChallengeEventEntity old = new Select().from(ChallengeEventEntity.class).where(ChallengeEventEntity_Table.challengeId.eq(challengeEntity.getChallengeId()))
                .querySingle();
        if (old == null || !old.exists()) {
            challengeEntity.save();
        } else {
            challengeEntity.setChallengeOpenStatu(old.getChallengeOpenStatu());
            challengeEntity.update();
        }
    }

    @Override
    public ChallengeEventEntity queryChallenge(int cid) {
        ChallengeEventEntity entity = new Select().from(ChallengeEventEntity.class)
                .where(ChallengeEventEntity_Table.challengeId.eq(cid))
                .querySingle();
        // Sets activityStatus and timeLeft, and may set join status to -1. A null result passes
        // through, because the helper returns early on null.
        ChallengeViewHelper.updateActivityStatus(entity);
        return entity;
    }

    @Override
    public ChallengeEventEntity loadChallenge(int cid) {
        ChallengeEventEntity entity = new Select().from(ChallengeEventEntity.class)
                .where(ChallengeEventEntity_Table.challengeId.eq(cid))
                .querySingle();
        ChallengeViewHelper.updateActivityStatus(entity);
        return entity;
    }

    /**
     * Stores the whole list as one JSON string under a fixed key, replacing the previous list; the
     * table is not touched.
     */
    @Override
    public void saveChallengeList(List<ChallengeEventEntity> challengeEventEntities) {
        // 缓存活动列表到本地
        cache.put("challenge_list_cache_key", JSON.toJSONString(challengeEventEntities));
    }

}
