package co.evterix.user.bean.rank;

import java.util.ArrayList;
import java.util.List;

/**
 * The distance rank the server returns (RankApi.getRanks); numbers come as strings.
 */
public class Ranks {
    public List<User> datas = new ArrayList<>();

    public List<User> getDatas() {
        return datas;
    }

    public static class User {
        public String uid = "0";
        public String rank = "0";
        public String nick = "";
        public String faceurl = "";
        public String allmeter = "0";
        public String province = "";
        public String city = "";
    }
}
