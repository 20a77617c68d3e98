/*
 * Holds a token payload bound by Gson, where the JSON key rong_token fills rongToken and lasttime
 * and uid bind under their own names.
 */
package co.evterix.middleware.bean.im;

import com.google.gson.annotations.SerializedName;

public class RongToken {

    public int lasttime;

    @SerializedName("rong_token")
    public String rongToken;

    public int uid;


    public int getLasttime() {
        return lasttime;
    }

    public String getRongToken() {
        return rongToken;
    }

    public int getUid() {
        return uid;
    }
}
