/*
 * Caches crew members in the shared CacheDatabase, building where-clauses by joining numeric ids
 * into strings. Every database exception is caught and ignored: writes then do nothing, and reads
 * fall back to a new CrewMember or an empty list, so neither read returns null.
 */
package crew.member.db;

import co.evterix.crew.bean.crew.CrewMember;

import app.data.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

public class CrewMemberDao {

    public CacheDatabase database;

    public CrewMemberDao() {
        database = CacheDatabase.getInstance();
    }

    /**
     * 重设筛选的跑团成员
     *
     * @param crew_members 成员列表
     * @param crewId       跑团id
     */
    public void replaceCrewMembers(List<CrewMember> crew_members, int crewId) {
        try {
            // All rows for this crew are deleted before the given list is saved, so cached members
            // missing from the list are dropped.
            database.deleteByWhere(CrewMember.class, "crewid=" + crewId);
            database.saveAll(crew_members);
        } catch (Exception e) {
        }
    }

    /**
     * 通过跑团成员id查询
     *
     * @param uid 成员id
     */
    public CrewMember getMemberByUid(int uid) {
        CrewMember findedCrewMember = null;
        try {
            findedCrewMember = database.findFirst(CrewMember.class, "uid=" + uid);
        } catch (Exception e) {
        }
        // When no row matches the uid, a new CrewMember(uid) is returned instead of null.
        if (findedCrewMember == null) {
            findedCrewMember = new CrewMember(uid);
        }
        return findedCrewMember;
    }

    /**
     * 覆盖用户信息
     */
    public void updateMember(CrewMember user) {
        try {
            // Deletes this uid's rows in every crew, then saves the single given row.
            database.deleteByWhere(CrewMember.class, "uid=" + user.uid);
            database.save(user);
        } catch (Exception e) {
        }
    }

    /**
     * 用以获取跑团成员列表
     *
     * @param crewId 跑团id
     * @param num    获取数量
     */
    public List<CrewMember> getMembers(int crewId, int num) {
        List<CrewMember> members = null;
        try {
            // Skips rows with uid 0 or less and sorts by allmeter, highest first, up to num rows;
            // for example, num 10 returns at most the top ten.
            members = database.findAllWhere(CrewMember.class, "uid>0 and crewid=" + crewId + " ORDER BY allmeter DESC limit " + num);
        } catch (Exception e) {
        }
        if (members == null) {
            members = new ArrayList<>();
        }
        return members;
    }

    /**
     * 通过member_id删除跑团成员
     */
    public void deleteMember(int id) {
        try {
            // Removes the uid from every crew, unlike deleteMemberInCrew.
            database.deleteByWhere(CrewMember.class, "uid=" + id);
        } catch (Exception e) {
        }
    }

    /**
     * 删除跑团成员
     */
    public void deleteMemberInCrew(int member, int crewId) {
        try {
            // Removes the member only from the given crew.
            database.deleteByWhere(CrewMember.class, "uid=" + member + " and crewid=" + crewId);
        } catch (Exception e) {
        }
    }
}
