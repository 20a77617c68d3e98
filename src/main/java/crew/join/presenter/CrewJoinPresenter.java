package crew.join.presenter;

/**
 * 跑团设置实际团内成员操作的manager 包含加入设置
 */
public interface CrewJoinPresenter {

    /**
     * 加载自动加入设置
     */
    void loadAutoJoinConfig(int crewid);

    /**
     * 同意加入
     */
    void agreeJoinApply(int memberId);

    /**
     * 提交修改设置
     */
    void submitJoinReason(String reason);

    /**
     * 申请加入跑团
     */
    void applyToCrew(int nodeId, int joinId, String reason);

}
