/*
 * Keeps an older-format crew membership record mapped to the crew_state table, but its static
 * helpers and isApplying read the current state from a new CrewStateStore on each call instead of
 * from these fields. Instances can be filled by CrewStateV2.toCrewStateV1, and save is overridden
 * to do nothing, so save writes nothing to that table.
 */
package co.evterix.crew.bean.crew;

import android.content.Context;

import co.evterix.app.domain.DBInfo;

import app.crew.presenter.CrewStatePresenter;
import crew.cache.CrewStateStore;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * crew 状态
 * stat 2 已是成员
 * stat 1 在审核中
 */
@Table(name = "crew_state")
public class CrewState extends DBInfo {
	
	public int ret;//0 正式成员 1申请中 3被拒绝
	public int crewid;
	public int jointime;
	public String clubid = "";
	public int role;
	public int stat;
	public int lasttime;
	public int totalmember;
	
	/**
	 * Reports 1 when the store signals a state change and 0 otherwise.
	 */
	public static int getCrewNewCount() {
        return new CrewStateStore().hasStateChanged() ? 1 : 0;
    }

    public static int getMyCrewId() {
        return new CrewStateStore().getState().crewid;
    }
	
	/**
	 * Converts the store's current state into this older form on each call.
	 */
	public static CrewState getMyCrewState() {
		return new CrewStateStore().getState().toCrewStateV1();
	}
	
	public static boolean hasCrew() {
        return new CrewStateStore().getState().hasCrew();
    }
	
	public static boolean isAssistant() {
        return new CrewStateStore().getState().isAssistant();
    }
	
	public static boolean isTeamLeader() {
        return new CrewStateStore().getState().isTeamLeader();
    }
	
	/**
	 * The Context argument is not used; the presenter is created with null and asked to load the
	 * state.
	 */
	public static void loadCrewState(Context ctx) {
        new CrewStatePresenter(null).loadCrewState();
    }

	/**
	 * Empty override, so saving a CrewState stores nothing.
	 */
	@Override
	public void save() {
		
	}

	public String getClubid() {
		return clubid;
	}

	public int getCrewid() {
		return crewid;
	}

	public int getJointime() {
		return jointime;
	}

	public int getLasttime() {
		return lasttime;
	}

	public int getRet() {
		return ret;
	}

	public int getRole() {
		return role;
	}

	public int getStat() {
		return stat;
	}

	public int getTotalmember() {
		return totalmember;
	}
	
	
    /**
     * Ignores this object's ret and asks the store instead.
     */
    public boolean isApplying() {
        return new CrewStateStore().getState().isApplying();
    }

	public void setClubid(String clubid) {
		this.clubid = clubid;
	}

	public void setCrewid(int crewid) {
		this.crewid = crewid;
	}

	public void setJointime(int jointime) {
		this.jointime = jointime;
	}

	public void setLasttime(int lasttime) {
		this.lasttime = lasttime;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public void setTotalmember(int totalmember) {
		this.totalmember = totalmember;
	}
	
	
	
	
}
