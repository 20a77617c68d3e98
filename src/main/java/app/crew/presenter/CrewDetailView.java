package app.crew.presenter;

/**
 * 俱乐部详情页相关事件
 */
public interface CrewDetailView {

    /**
     * Shows a crew's current and maximum member counts plus the user's role and tier.
     */
    void showCrewInfo(int crewId, int memberCount, int maxCount, int role, int tier);

    /**
     * 成员发生变动后，发生的回调
     * @param crewId
     * @param totalMember
     */
    void showMemberChange(int crewId, int totalMember);
}
