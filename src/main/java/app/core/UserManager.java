/*
 * Holds the process-wide UserInfo and creates a UserProfile on first access if none was set.
 * isGuest, getInstance and getUser all go through getUserInfo, so none of them returns null.
 */
package app.core;

/**
 * 用户身份管理
 */
public class UserManager {
    public static UserInfo userInfo;

    public static void setUserInfo(UserInfo userInfo) {
        UserManager.userInfo = userInfo;
    }

    public static boolean isGuest() {
        return getUserInfo().getUid() <= 0;
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserProfile();
        }
        return userInfo;
    }

    public static UserInfo getInstance() {
        return getUserInfo();
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }
}
