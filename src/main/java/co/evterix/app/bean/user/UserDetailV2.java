/*
 * Holds one user's profile and extra data under a uid. Equality and hashing use only the uid.
 */
package co.evterix.app.bean.user;

import androidx.annotation.Nullable;

import co.evterix.app.bean.User;
import co.evterix.app.bean.UserExtraV2;

public class UserDetailV2 {
	public int uid;

	public User user;
	public UserExtraV2 extra;
	public int runnerlevel;
	public int weekmeter;

	public UserDetailV2() {
	}
	/**
	 * Goes through the two-argument constructor with 0, which builds a fresh User and UserExtraV2
	 * for the same uid.
	 */
	public UserDetailV2(int uid) {
		this(uid, 0);
	}

	public UserDetailV2(int uid, int followState) {
		this(uid, followState, new User(uid), new UserExtraV2(uid));
	}

	public UserDetailV2(int uid, int followState, User user, UserExtraV2 extra) {

		this.uid = uid;
		this.user = user;
		this.extra = extra;
	}

	public UserExtraV2 getExtra() {
		return extra;
	}

	public int getRunnerlevel() {
		return runnerlevel;
	}

	public int getUid() {
		return uid;
	}

	public User getUser() {
		return user;
	}

	public int getWeekmeter() {
		return weekmeter;
	}

	public void setExtra(UserExtraV2 extra) {
		this.extra = extra;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "{uid=" + uid + "}";
	}

	@Override
	public int hashCode() {
		return Integer.valueOf(uid).hashCode();
	}

	/**
	 * Two details with uid 7 are equal even if their user, extra or counters differ. Any other
	 * type falls to Object identity, which is false here.
	 */
	@Override
	public boolean equals(@Nullable Object obj) {
		if (obj instanceof UserDetailV2) {
			return ((UserDetailV2) obj).getUid() == uid;
		}
		return super.equals(obj);
	}
}
