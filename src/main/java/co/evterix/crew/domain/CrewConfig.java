/*
 * Holds a crew's automatic-join switch and password, read from and written to the KeyValueStore
 * under the "CrewConfig" key. valueOf accepts either a server response with a data object or the
 * bare object.
 */
package co.evterix.crew.domain;

import co.evterix.app.domain.DBInfo;

import app.util.KeyValueStore;

import org.json.JSONObject;

public class CrewConfig extends DBInfo {

    public int crewid;

    /**
     * The two values used for autopass_status.
     */
    public static final int ON = 1;
    public static final int OFF = 0;

    /**
     * 成员自动加入开关
     */
    public int autopass_status;
    /**
     * 自动加入密码
     */
    public String autopass_psw = "";

    public static CrewConfig restore() {
        try {
            String json = KeyValueStore.getInstance().getString("CrewConfig", "");
            // A missing entry yields "", which JSONObject rejects, so the default CrewConfig is
            // returned.
            return valueOf(new JSONObject(json));
        } catch (Exception e) {

        }
        return new CrewConfig();
    }

    public static CrewConfig valueOf(JSONObject json) {
        try {
            CrewConfig crewConfig = new CrewConfig();
            if (json.has("data")) {
                json = json.getJSONObject("data");
            }
            // Missing fields become 0 or "", so an absent autopass_status reads as OFF.
            crewConfig.crewid = json.optInt("crewid");
            crewConfig.autopass_status = json.optInt("autopass_status");
            crewConfig.autopass_psw = json.optString("autopass_psw");
            return crewConfig;
        } catch (Exception e) {

        }
        return new CrewConfig();
    }

    @Override
    public void save() {
        KeyValueStore.getInstance().putString("CrewConfig", toString());
    }
}
