/*
 * Wraps one notification record whose ntf_param holds JSON text, which getList and getParam decode
 * into types the caller chooses.
 */
package co.evterix.middleware.bean.notify;

import app.http.gson.GsonFactory;
import app.core.json.GsonCodec;
import com.google.gson.Gson;

import java.util.List;

public class NotifyWrapper {

    public int ntf_id;
    public String ntf_param = "";
    public String ntf_name = "";
    public long ntf_starttime;
    public long ntf_endtime;

    /**
     * Each call builds its own codec and parses ntf_param afresh, so results reflect the latest
     * setNtfParam.
     */
    public <T> List<T> getList(Class<T> type) {
        GsonCodec jsonUtil = new GsonCodec();
        return jsonUtil.parseList(ntf_param, type);
    }

    public <T> T getParam(Class<T> type) {
        Gson gson = GsonFactory.createGson();
        return gson.fromJson(ntf_param, type);
    }

    public void setNtfParam(String ntf_param) {
        this.ntf_param = ntf_param;
    }
}
