/*
 * Lifecycle-aware contract for listing join applications and accepting or rejecting one.
 */
package crew.member.presenter;

import app.base.Lifecycle2;

public interface CrewMemberManager extends Lifecycle2 {

    /**
     * 加载加入申请列表
     */
    void loadJoinApplies(int nodeId, int statType);

    /**
     * 是否拒绝 或同意加入跑团
     */
    void handleApplyResult(int nodeId, int crewId, int status, int member_id);
}
