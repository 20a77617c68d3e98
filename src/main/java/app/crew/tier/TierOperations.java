/*
 * Declares member search and the role and membership change calls for a tier;
 * TierOperationsPresenter implements each by forwarding it to the API method of the same name.
 */
package app.crew.tier;

import app.base.Lifecycle2;

public interface TierOperations extends Lifecycle2 {
    void searchMembers(int crewId,String keyword);
    void demoteRoleInTier(final int crewid,final int tierId, int nodeId,final int uid,final int role);
    void promoteRoleInTier(final int crewid,final int tierId, final int nodeId,final int uid,final int role);
    void removeMemberFromTier(final int crewid,final int tierId, final int nodeId,final int uid,final int role);
    void assignRole(final int crewid,final int tierId, final int uid, final int role);
    void assignRoleInTier(final int crewid,final int tierId, final int nodeId,final int uid,final int role);
}
