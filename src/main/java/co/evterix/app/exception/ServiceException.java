/*
 * Carries an error reply from the server: an int ret, its string form, a message and, when built
 * from JSON, the raw object. MyException reads ret, msg and the ret string to pick its status code
 * and to decide whether to post session expiry.
 */
package co.evterix.app.exception;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 服务器返回错误
 */
public class ServiceException extends Exception {
    public int ret;
    public String msg;
    public JSONObject jsonObject;
    public String retString;

    /**
     * Derives the ret string from the number, for example 401 gives "401".
     */
    public ServiceException(int ret, String msg) {
        this(ret, String.valueOf(ret), msg);
    }

    public ServiceException(int ret, @NonNull String retString, String msg) {
        this.ret = ret;
        this.msg = msg;
        this.retString = retString;
    }

    /**
     * A missing "ret" reads as 0 and gives the ret string "0"; a missing "msg" reads as "".
     */
    public ServiceException(JSONObject jb) {
        jsonObject = jb;
        ret = jb.optInt("ret");
        msg = jb.optString("msg");
        retString = String.valueOf(ret);
        if (msg == null)
            msg = "UnKnown";
    }

    @Override
    public String getLocalizedMessage() {
        // Throwable's default implementation returns getMessage(), so this also returns msg.
        return super.getLocalizedMessage();
    }

    @Override
    public String getMessage() {
        return msg;
    }


    public String getRetString() {
        return retString;
    }


    public int getRet() {
        return ret;
    }
}
