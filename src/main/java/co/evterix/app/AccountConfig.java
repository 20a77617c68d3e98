package co.evterix.app;

import co.evterix.app.db.MyInfo;

/**
 * The logged-in account: its info (a visitor with uid -1 when nobody is logged in).
 */
public class AccountConfig {

    public static MyInfo getInstance() {
        return MyInfo.getInstance();
    }

    public static boolean isGuest() {
        return MyInfo.getInstance().getUid() <= 0;
    }
}
