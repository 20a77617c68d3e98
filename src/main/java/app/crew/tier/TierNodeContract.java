/*
 * Declares group create, update, delete, rename and node-move calls plus tier loading, keyed by
 * crew and tier ids; group names are passed as ints.
 */
package app.crew.tier;

import app.base.Unsubscribable;

public interface TierNodeContract extends Unsubscribable {

    void createGroup(int crewId, int tier, int groupId, int cloneGroupId, int groupName);

    void updateGroup(int crewId, int tier, int groupId, int nodeId, int groupName);

    void deleteGroup(int crewId, int tier, int groupId, int nodeId);

    void moveNode(int crewId, int tier, int groupId, int nodeId, int targetId);

    void renameGroup(int crewId, int tier, int groupId, int nodeId, int groupName);

    void loadTierInfo(int crewId, int tier);
}
