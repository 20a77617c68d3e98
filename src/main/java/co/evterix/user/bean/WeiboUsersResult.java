package co.evterix.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of Weibo friends (WeiboFriendApi.weiboUser): those using the app and those not.
 */
public class WeiboUsersResult {
    public List<WeiboUser> users = new ArrayList<>();
    public List<OnlyWeiboUser> weibousers = new ArrayList<>();

    public List<WeiboUser> getUsers() {
        return users;
    }

    public List<OnlyWeiboUser> getWeibousers() {
        return weibousers;
    }

    public int getUsersCount() {
        return users.size();
    }

    public int getWeiboUsersCount() {
        return weibousers.size();
    }
}
