/*
 * Contract for loading a crew's events, detail and auto-join config, and for quitting or applying
 * to join it.
 */
package app.crew.presenter;

public interface CrewMemberContract {
    //加载活动列表
    void loadEvents(int crewId, int nodeId);
    //加载跑团详情
    void loadCrewDetail(int crewId, int nodeId);

    void loadAutoJoinConfig(int crewId, int nodeId);

    void quitCrew(int crewId);
    //申请加入跑团
    void applyToJoin(int crewId, int nodeId);
}
