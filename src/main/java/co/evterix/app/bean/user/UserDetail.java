package co.evterix.app.bean.user;

import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;

/**
 * One user's detail as the user API returns it: the same JSON is parsed into this object, its
 * UserInfo and its UserExtra (see UserDetailRepo), which are then attached as user and extra.
 */
public class UserDetail {
    public int uid;
    public UserInfo user;
    public UserExtra extra;
    public String introduction;
    public String userrunlevel;
    public long userrunlevelachievedtime;
    public int runnerlevel;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public UserExtra getExtra() {
        return extra;
    }

    public void setExtra(UserExtra extra) {
        this.extra = extra;
    }

    public String getIntroduction() {
        return introduction;
    }
}
