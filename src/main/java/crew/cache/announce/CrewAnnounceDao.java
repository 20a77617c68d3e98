/*
 * Declares storage for crew announcements. It covers queries and sync by crew and publishing node,
 * saves and deletes by id, and read or unread tracking by board.
 */
package crew.cache.announce;

import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import java.util.List;

public interface CrewAnnounceDao {
    int getLatestViewBoardTime();

    void markReadByBoardId(long it);

    int countUnread();

    void markAllRead();

    List<CrewAnnounceV2> queryAnnounces(int crewId, int publishNodeId);

    void deleteAnnounce(long it);

    void syncAnnounces(int crewId, int publishNodeId, int count,
                       List<CrewAnnounceV2> it
    );

    void saveAnnounce(CrewAnnounceV2 it);
}
