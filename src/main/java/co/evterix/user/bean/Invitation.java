package co.evterix.user.bean;

import co.evterix.app.domain.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A friend request received, kept in the user's request database; lasttime is when it came.
 */
@Table(name = "Invitation")
public class Invitation extends DBInfo {
    public long lasttime;

    public long getLasttime() {
        return lasttime;
    }
}
