package crew.member.presenter;

import app.base.Lifecycle2;

/**
 * Loads join applications and approves or rejects them.
 */
public interface CrewMemberManager extends Lifecycle2 {

    /**
     * 加载加入申请列表
     */
    void loadJoinApplies(int crewId, int nodeId);

    /**
     * 是否拒绝 或同意加入跑团
     */
    void handleApplyResult(int applyId, int nodeId, int status, int member_id);
}
