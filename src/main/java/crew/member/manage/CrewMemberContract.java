/*
 * Declares promote, demote, remove and load operations for crew members.
 */
package crew.member.manage;

public interface CrewMemberContract {
    // 提升为管理员
    void promoteAssistant(int uid);
    // 取消管理员
    void demoteAssistant(int uid);
    // 移除成员
    void removeMember(int uid);
    // 加载成员列表
    void loadCrewMember(final int crewId);
}
