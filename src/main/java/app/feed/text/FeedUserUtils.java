/*
 * Static helpers over feed users: deduplicating a list by uid, and passing each user's uid to the
 * user provider obtained from ProviderManager.
 */
package app.feed.text;

import co.evterix.app.bean.User;

import app.provider.ProviderManager;
import app.util.ListUtils;

import java.util.Arrays;
import java.util.List;

public class FeedUserUtils {

    /**
     * A null user is skipped; otherwise it is wrapped in a one-element list and handled by
     * followUsers.
     */
    public static void followUser(User user) {
        if (user != null)
            followUsers(Arrays.asList(user));
    }

    /**
     * Users that share a uid collapse to one entry; which duplicate survives is decided by
     * ListUtils.distinctByKey.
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
     * Both methods forward each user to the user provider's follow calls without null or empty checks.
     */
    public static void followUsers(List<User> users) {
        for (User user : users) ProviderManager.userProvider().observeFollowing(user.uid, null);
    }

    public static void unfollowUsers(List<User> users) {
        for (User user : users) ProviderManager.userProvider().observeFollowCount(user.uid, null);
    }
}
