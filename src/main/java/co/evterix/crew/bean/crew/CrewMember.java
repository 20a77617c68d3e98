/*
 * Models a user's membership in a crew, with role codes from visitor (-1) to leader (9), and
 * stores rows through a CacheDatabase bound to this class. valueOf builds an instance from a JSON
 * object, save replaces the stored row for the same uid, and gRoleName turns a role code into a
 * display string.
 */
package co.evterix.crew.bean.crew;

import co.evterix.app.domain.DBInfo;
import co.evterix.crew.R;

import app.util.ResourceUtils;
import app.data.CacheDatabase;

import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONObject;

/**
 * crew 成员Model对象
 */
public class CrewMember extends DBInfo {
    /**
     * 访客
     */
    @Transient
    public final static int VISITOR = -1;
    /**
     * 队员
     */
    @Transient
    public final static int MEMBER = 0;
    /**
     * 节点管理员
     */
    @Transient
    public final static int NODE_MANAGER = 7;
    /**
     * 助理
     */
    @Transient
    public final static int ASSISTANT = 8;
    /**
     * 队长
     */
    @Transient
    public final static int LEADER = 9;

    /**
     * 所属的crew
     */
    public int crewid;
    /**
     * 用户id
     */
    public int uid;
    /**
     * 角色
     */
    public int role;
    /**
     * 加入日期
     */
    public int jointime;
    /**
     * 个人里程
     */
    public int allmeter;

    /**
     * Only ASSISTANT and LEADER get their own labels; VISITOR, MEMBER, NODE_MANAGER and any
     * unknown code all fall to the member string.
     */
    public static String gRoleName(int role) {
        switch (role) {
            case CrewMember.ASSISTANT:
                return ResourceUtils.getString(R.string.leader_second);
            case CrewMember.LEADER:
                return ResourceUtils.getString(R.string.leader);
            default:
                return ResourceUtils.getString(R.string.member);
        }
    }

    /**
     * Creates a new CacheDatabase handle on each call, so save below works through two separate
     * handles for its delete and its insert.
     */
    public static final CacheDatabase getDb() {
        return CacheDatabase.create(CrewMember.class);
    }

    /**
     * optInt yields 0 for a missing key, so absent fields become 0 instead of failing; a null
     * argument returns null.
     */
    public static CrewMember valueOf(JSONObject data) {
        if (data != null) {
            try {
                CrewMember m1 = new CrewMember();
                m1.crewid = data.optInt("crewid");
                m1.uid = data.optInt("uid");
                m1.role = data.optInt("role");
                m1.jointime = data.optInt("jointime");
                m1.allmeter = data.optInt("allmeter");

                return m1;
            } catch (Exception e) {

            }
        }
        return null;
    }

    public CrewMember() {

    }

    /**
     * Sets only uid; role stays 0, which is MEMBER.
     */
    public CrewMember(int uid) {
        this.uid = uid;
    }

    public int getAllmeter() {
        return allmeter;
    }

    public int getCrewid() {
        return crewid;
    }

    public int getJointime() {
        return jointime;
    }

    public int getRole() {
        return role;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The where clause matches uid alone, not crewid, so a save removes that user's rows for every
     * crew before inserting this one; exceptions from either step are caught and dropped, so
     * callers see no error.
     */
    @Override
    public void save() {
        try {
            // replace any stored row for this user
            getDb().deleteByWhere(CrewMember.class, "uid=" + uid);
            getDb().save(this);

        } catch (Exception e) {

        }

    }

    public void setAllmeter(int allmeter) {
        this.allmeter = allmeter;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setJointime(int jointime) {
        this.jointime = jointime;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
