package app.feed.text;

import co.evterix.app.bean.User;

import app.provider.ProviderManager;
import app.util.ListUtils;

import java.util.Arrays;
import java.util.List;

public class FeedUserUtils {

    public static void followUser(User user) {
        if (user != null)
            followUsers(Arrays.asList(user));
    }

    /**
     * Keeps one user per uid.
     */
    public static List<User> distinctUsers(List<User> users) {
        return ListUtils.distinctByKey(users, new ListUtils.KeyExtractor<User, Integer>() {
            @Override
            public Integer getKey(User e) {
                return e.uid;
            }
        });
    }


    /**
     * Both methods forward to ProviderManager without null or empty checks.
     */
    public static void followUsers(List<User> users) {
        ProviderManager.getInstance().followUsers(users);
    }

    public static void unfollowUsers(List<User> users) {
        ProviderManager.getInstance().unfollowUsers(users);
    }
}
