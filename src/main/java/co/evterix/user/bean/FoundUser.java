package co.evterix.user.bean;

/**
 * A user among several found for one search (FindMultipleUsersActivity, parsed from the
 * "USER_LIST_JSON" extra); total distance in metres.
 */
public class FoundUser {
    public int uid;
    public String name = "";
    public String province = "";
    public String city = "";
    public long allmeter;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public long getAllmeter() {
        return allmeter;
    }
}
