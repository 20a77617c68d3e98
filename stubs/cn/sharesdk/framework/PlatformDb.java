// Stand-in for ShareSDK's per-platform account store, kept in memory for the process. Nothing is ever
// signed in here, so it holds only what the app itself puts into it.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "weibo";
    private static final String KEY_USER_NAME = "nickname";

    private final Map<String, String> values = new HashMap<>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public void putToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public void putUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public boolean isValid() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    public synchronized void removeAccount() {
        values.clear();
    }
}
