/*
 * Storage contract for challenge entities: two save-or-update calls, two reads of one challenge by
 * id, and one call that caches a whole list.
 */
package app.challenge.store;

import co.evterix.challenge.bean.challenge.ChallengeEventEntity;

import java.util.List;

public interface ChallengeStore {
    void upsertChallenge(ChallengeEventEntity eventEntity);

    void saveChallenge(ChallengeEventEntity challengeEntity);

    ChallengeEventEntity queryChallenge(int cid);

    ChallengeEventEntity loadChallenge(int cid);

    void saveChallengeList(List<ChallengeEventEntity> challengeEventEntities);

}
