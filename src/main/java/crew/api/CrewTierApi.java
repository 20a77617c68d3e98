/*
 * Declares tier management requests on the crew_muilt host: sign status, creating, updating,
 * renaming and deleting groups, moving nodes, reading tier managers, searching members, and
 * promoting, demoting, assigning or removing roles. Every method returns an rx Observable; the
 * changes return a String and the reads bean types. Most calls carry crewid with a tier or tier_id
 * and, for node-level work, a node_id, so a caller needs those ids before editing a group or a
 * role.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * A crew's tiers (levels of groups): groups, nodes, managers, roles in a tier, member search and sign status.
 */
@PriradexHost(PriradexHost.Host.crew_muilt)
public interface CrewTierApi {

    /**
     * All four arguments are ints, date included.
     */
    @MethodDescription("/crew-tier/sign-status")
    Observable<String> getSignStatus(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                     @ParamAnnotation("date") int date, @ParamAnnotation("difficulty_level") int difficultyLevel);

    /**
     * Takes clone_group_id in addition to group_id, and no node_id.
     */
    @MethodDescription("/crew-tier/create-group")
    Observable<String> createGroup(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier,
                                   @ParamAnnotation("group_id") int groupId, @ParamAnnotation("clone_group_id") int cloneGroupId,
                                   @ParamAnnotation("group_name") int groupName);

    /**
     * Same five parameter names as renameGroup, sent to a different path.
     */
    @MethodDescription("/crew-tier/update-group")
    Observable<String> updateGroup(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier,
                                   @ParamAnnotation("group_id") int groupId, @ParamAnnotation("node_id") int nodeId,
                                   @ParamAnnotation("group_name") int groupName);

    /**
     * Identifies the group by group_id and node_id within the tier.
     */
    @MethodDescription("/crew-tier/delete-group")
    Observable<String> deleteGroup(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier,
                                   @ParamAnnotation("group_id") int groupId, @ParamAnnotation("node_id") int nodeId);

    /**
     * Takes target_id on top of the group and node ids.
     */
    @MethodDescription("/crew-tier/move-node")
    Observable<String> moveNode(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier,
                                @ParamAnnotation("group_id") int groupId, @ParamAnnotation("node_id") int nodeId,
                                @ParamAnnotation("target_id") int targetId);

    @MethodDescription("/crew-tier/rename-group")
    Observable<String> renameGroup(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier,
                                   @ParamAnnotation("group_id") int groupId, @ParamAnnotation("node_id") int nodeId,
                                   @ParamAnnotation("group_name") int groupName);

    /**
     * Keyed by crewid and tier, while getTierManagers sends tier_id and lasttime for the same
     * TierManagerInfo type.
     */
    @MethodDescription("/crew-tier/manager-info")
    Observable<TierManagerInfo> getTierManagerInfo(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier);

    /**
     * searchMembers has two overloads. This one takes (int, int, int, int, String, String) and
     * goes to search-node-members; the other takes (int, String, int, int) and goes to
     * search-members, so Java picks the path from the argument types.
     */
    @MethodDescription("/crew-tier/search-node-members")
    Observable<List<MemberEntity>> searchMembers(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier,
                                                 @ParamAnnotation("group_id") int groupId, @ParamAnnotation("node_id") int nodeId,
                                                 @ParamAnnotation("keyword") String keyword, @ParamAnnotation("rename_content") String renameContent);

    /**
     * Paged by offset and limit rather than page or lasttime.
     */
    @MethodDescription("/crew-tier/search-members")
    Observable<List<CrewSearchMember>> searchMembers(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("keyword") String keyword,
                                                     @ParamAnnotation("offset") int offset, @ParamAnnotation("limit") int limit);

    /**
     * Takes no crewid; tier_id and a lasttime value are the only parameters.
     */
    @MethodDescription("/crew-tier/managers")
    Observable<TierManagerInfo> getTierManagers(@ParamAnnotation("tier_id") int tierId, @ParamAnnotation("lasttime") int lastTime);

    /**
     * Promote, demote, assign-role-in-tier and remove-member all send crewid, tier_id, node_id,
     * uid and role; only the path differs.
     */
    @MethodDescription("/crew-tier/promote-role")
    Observable<String> promoteRoleInTier(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                         @ParamAnnotation("node_id") int nodeId, @ParamAnnotation("uid") int uid,
                                         @ParamAnnotation("role") int role);

    @MethodDescription("/crew-tier/remove-member")
    Observable<String> removeMemberFromTier(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                            @ParamAnnotation("node_id") int nodeId, @ParamAnnotation("uid") int uid,
                                            @ParamAnnotation("role") int role);

    /**
     * Unlike assignRoleInTier, sends no node_id.
     */
    @MethodDescription("/crew-tier/assign-role")
    Observable<String> assignRole(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                  @ParamAnnotation("uid") int uid, @ParamAnnotation("role") int role);

    @MethodDescription("/crew-tier/assign-role-in-tier")
    Observable<String> assignRoleInTier(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                        @ParamAnnotation("node_id") int nodeId, @ParamAnnotation("uid") int uid,
                                        @ParamAnnotation("role") int role);

    @MethodDescription("/crew-tier/demote-role")
    Observable<String> demoteRoleInTier(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                        @ParamAnnotation("node_id") int nodeId, @ParamAnnotation("uid") int uid,
                                        @ParamAnnotation("role") int role);

    /**
     * node_type is a String here, but an int in getTierNodes and CrewApi.loadTiers.
     */
    @MethodDescription("/crew-tier/search-tier-members")
    Observable<List<MemberEntity>> searchTierMembers(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                                     @ParamAnnotation("node_id") int nodeId, @ParamAnnotation("role") int role,
                                                     @ParamAnnotation("node_type") String nodeType, @ParamAnnotation("keyword") String keyword);

    /**
     * type and node_type are both ints, and the reply is the same List<CrewTierInfo> type that
     * CrewApi.loadTiers returns.
     */
    @MethodDescription("/crew-tier/nodes")
    Observable<List<CrewTierInfo>> getTierNodes(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                                @ParamAnnotation("node_type") int nodeType);
}
