package co.evterix.user.bean;

import co.evterix.app.bean.User;

/**
 * A user among several found for one search (FindMultipleUsersActivity, parsed from the
 * "USER_LIST_JSON" extra), with the place the user runs in; total distance in metres.
 */
public class FoundUser extends User {
    public String province = "";
    public String city = "";

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
