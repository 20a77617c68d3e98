package co.evterix.app.bean.user.api;

import java.util.LinkedHashMap;

/**
 * A user looked up by uid, kept as the server's fields (UserDetailRepo turns them into a UserDetail).
 */
public class UserInList extends LinkedHashMap<String, Object> {
}
