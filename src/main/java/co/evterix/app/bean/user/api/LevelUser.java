package co.evterix.app.bean.user.api;

import java.util.LinkedHashMap;

/**
 * A user of a runner-level list, kept as the server's fields (UserDetailRepo turns them into a UserDetail).
 */
public class LevelUser extends LinkedHashMap<String, Object> {
}
