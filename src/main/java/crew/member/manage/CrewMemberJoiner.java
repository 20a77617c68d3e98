/*
 * Builds a member record stamped with the current time in whole seconds and writes it through
 * CrewMemberDao.
 */
package crew.member.manage;

import co.evterix.crew.bean.crew.CrewMember;

import crew.member.db.CrewMemberDao;

/**
 * Description 添加小队成员
 */
public class CrewMemberJoiner{
    // 添加成员
    public void  addMember(int crewid, int uid, int role){
        CrewMember member = new CrewMember();
        member.crewid = crewid;
        member.uid = uid;
        member.role = role;
        // Milliseconds are divided by 1000 before the int cast, so 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        member.jointime = (int)(System.currentTimeMillis()/1000);
        // A new DAO is made on each call.
        CrewMemberDao memberStore = new CrewMemberDao();
        memberStore.updateMember(member);
    }
}
