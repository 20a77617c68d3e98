package app.user.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.KeyValueStore;
import co.evterix.app.bean.user.UserDetail;

/**
 * The users recommended for a level, kept with the time they were saved in the
 * "same_level_users" store; they are loaded again once a day.
 */
public class SameLevelUserCache {
    private static final long REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;

    private final KeyValueStore store = KeyValueStore.getStore("same_level_users");

    /** Users with an avatar of their own first; the order is kept otherwise. */
    public void sortByCustomAvatar(List<UserDetail> users) {
        Collections.sort(users, (a, b) -> Boolean.compare(!hasAvatar(a), !hasAvatar(b)));
    }

    private static boolean hasAvatar(UserDetail detail) {
        return detail.user != null && !TextUtils.isEmpty(detail.user.faceurl);
    }

    public void saveSameLevelUsers(List<UserDetail> users, int level) {
        store.putList("users_" + level, users);
        store.putLong("time_" + level, System.currentTimeMillis());
    }

    public List<UserDetail> getSameLevelUsers(int level) {
        List<UserDetail> users = store.getList("users_" + level, UserDetail.class);
        return users != null ? users : new ArrayList<>();
    }

    public boolean needsRefresh(int level) {
        return System.currentTimeMillis() - store.getLong("time_" + level, 0) > REFRESH_INTERVAL;
    }
}
