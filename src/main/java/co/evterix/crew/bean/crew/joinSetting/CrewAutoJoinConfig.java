/*
 * Holds a crew's auto-join setting as a status flag and a pass phrase string. ON and OFF name the
 * values 1 and 0.
 */
package co.evterix.crew.bean.crew.joinSetting;

public class CrewAutoJoinConfig {

    public final static int ON = 1;
    public final static int OFF = 0;

    public int crewid;
    /**
     * Starts as an empty string rather than null, so getAutopass_psw returns a non-null value
     * unless a caller sets null.
     */
    public String autopass_psw = "";//暗语
    /**
     * 免审状态0不限制，1限制
     */
    public int autopass_status;

    public String getAutopass_psw() {
        return autopass_psw;
    }

    public int getAutopass_status() {
        return autopass_status;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setAutopass_psw(String autopass_psw) {
        this.autopass_psw = autopass_psw;
    }

    public void setAutopass_status(int autopass_status) {
        this.autopass_status = autopass_status;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }
}
