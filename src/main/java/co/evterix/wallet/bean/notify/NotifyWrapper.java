/*
 * Holds one notification's name, id, start and end times and a JSON parameter string, which
 * getParam parses into a caller-chosen class.
 */
package co.evterix.wallet.bean.notify;

import app.http.gson.GsonFactory;

public class NotifyWrapper {
    public String ntf_param = "";
    public String ntf_name = "";
    public int ntf_id; //当前此通知id
    public long ntf_starttime;
    public long ntf_endtime;

    public void setNtfParam(String ntf_param) {
        this.ntf_param = ntf_param;
    }

    public <T> T getParam(Class<T> clazz) {
        return GsonFactory.createGson().fromJson(ntf_param, clazz);
    }
}
