/*
 * Holds one member's link to a crew: the user, the crew, a role code, the join time and the total
 * distance. valueOf builds an instance from a JSON object, gRoleName maps the role code to a
 * localized label, and save writes the record to a CacheDatabase scoped to this class.
 */
package co.evterix.crew.domain;

import co.evterix.app.domain.DBInfo;
import co.evterix.crew.R;

import app.data.CacheDatabase;
import app.util.ResourceUtils;

import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONObject;

/**
 * 跑团成员信息类
 */
public class CrewMember extends DBInfo {
    /**
     * Role codes stored in role; any other value, including a missing one, is treated as an
     * ordinary member.
     */
    @Transient
    public static final int LEADER = 9;
    @Transient
    public static final int ASSISTANT = 8;
    @Transient
    public static final int MEMBER = 0;

    /**
     * 跑团ID
     */
    public int crewid;

    /**
     * 用户ID
     */
    public int uid;

    /**
     * 0：队员  8：副团长  9：团长
     */
    public int role;

    /**
     * 加入时间
     */
    public int jointime;

    /**
     * 总里程
     */
    public int allmeter;

    /**
     * Any role other than ASSISTANT or LEADER is shown as an ordinary member.
     */
    public static String gRoleName(int role) {
        switch (role) {
            case ASSISTANT:
                return ResourceUtils.getString(R.string.leader_second);
            case LEADER:
                return ResourceUtils.getString(R.string.leader);
        }
        return ResourceUtils.getString(R.string.member);
    }

    public static final CacheDatabase getDb() {
        // Uses a database chosen per class rather than the default one that CrewV2 uses.
        return CacheDatabase.forClass(CrewMember.class);
    }

    /**
     * A null argument gives null. Missing keys read as 0 through optInt, so a member with no role
     * key comes out as MEMBER (0).
     */
    public static CrewMember valueOf(JSONObject json) {
        if (json != null) {
            try {
                CrewMember member = new CrewMember();
                member.crewid = json.optInt("crewid");
                member.uid = json.optInt("uid");
                member.role = json.optInt("role");
                member.jointime = json.optInt("jointime");
                member.allmeter = json.optInt("allmeter");
                return member;
            } catch (Exception e) {
            }
        }
        return null;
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

    @Override
    public void save() {
        // The existing row is deleted by uid alone, not by uid and crewid, so the cache keeps at
        // most one row per user. Any failure is swallowed and nothing is reported to the caller.
        try {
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
