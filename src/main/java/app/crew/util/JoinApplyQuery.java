/*
 * Loads pending join applications for a crew from the local DBFlow database. It first resolves the
 * caller's tier through TierInfoHelper, then selects JoinApplyMember rows for the crew with stat
 * 0. Only team leaders and assistants see every node's applications; anyone else is restricted to
 * the resolved tier's node.
 */
package app.crew.util;

import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember_Table;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import app.core.UserManager;

import java.util.List;

public class JoinApplyQuery {
    public Select select;

    public JoinApplyQuery() {
        select = new Select();
    }

    public List<JoinApplyMember> queryJoinApply(CrewStateV2 crewState) {
        // resolveTier also persists a default tier for this crew and user the first time it is
        // called, so this query can write to the tier store.
        int currentTier = TierInfoHelper.getInstance().resolveTier(crewState.crewid,
                crewState.nodeId,
                UserManager.getUserInfo().getUid(),
                crewState.role,
                crewState.nodeType);
        Where<JoinApplyMember> applyMemberWhere = select.from(JoinApplyMember.class)
                .where(JoinApplyMember_Table.crewId.eq(crewState.crewid),
                        JoinApplyMember_Table.stat
                                .eq(0));
        // Any role other than team leader or assistant gets an extra nodeId filter equal to the
        // resolved tier.
        if (!(crewState.isTeamLeader() || crewState.isAssistant())) {//副组长和队长有所有权限
            applyMemberWhere.and(JoinApplyMember_Table.nodeId.eq(currentTier));
        }
        return applyMemberWhere.queryList();
    }
}
