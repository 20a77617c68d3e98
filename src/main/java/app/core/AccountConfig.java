package app.core;

/**
 * The signed-in account as Kotlin code reads it (uid, sid, nick, faceurl, gender ...).
 */
public class AccountConfig {

    public static UserInfo getInstance() {
        return UserManager.getUserInfo();
    }

    public static boolean isGuest() {
        return UserManager.isGuest();
    }
}
