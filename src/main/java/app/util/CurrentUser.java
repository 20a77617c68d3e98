package app.util;

import co.evterix.app.bean.User;

import app.core.UserManager;

/**
 * The signed-in user as a User, e.g. to show a just-posted feed before the server answers.
 */
public class CurrentUser {

    public static User getCurrentUser() {
        return UserManager.getUserInfo().toUser();
    }
}
