/*
 * Plain record of one check-in, built from server JSON with Gson and stored through DBInfo.
 * CheckInList fills crewid after parsing and filters cached rows by dateline.
 */
package co.evterix.crew.domain;

import co.evterix.app.domain.DBInfo;

import com.google.gson.Gson;

import org.json.JSONObject;

public class CheckIn extends DBInfo {
    public int runid;
    public int crewid;
    public int fid;
    public int uid;
    /**
     * Epoch seconds, because CheckInList.restore compares it against a seconds timestamp.
     */
    public int dateline;
    public int second;//跑步时长(s)
    public int meter;//跑步距离(m)
    public int type;
    public String memo;

    public static CheckIn valueOf(String respone) {

        try {
            // The replace works on the raw text, so every quoted "id" anywhere in the JSON, nested
            // objects included, becomes "runid" and fills runid. Malformed JSON or a null string
            // makes the method return null.
            respone = respone.replace("\"id\"","\"runid\"");
            return new Gson().fromJson(respone, CheckIn.class);
        } catch (Exception e) {
            return null;
        }
    }


    public static CheckIn valueOf(JSONObject json) {
        // json must be non-null: toString is called outside any try, so null throws here instead
        // of returning null.
        return valueOf(json.toString());
    }


    public int getCrewid() {
        return crewid;
    }


    public int getDateline() {
        return dateline;
    }


    public int getFid() {
        return fid;
    }


    public String getMemo() {
        return memo;
    }


    public int getMeter() {
        return meter;
    }


    public int getRunid() {
        return runid;
    }


    public int getSecond() {
        return second;
    }


    public int getType() {
        return type;
    }


    public int getUid() {
        return uid;
    }


    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }


    public void setDateline(int dateline) {
        this.dateline = dateline;
    }


    public void setFid(int fid) {
        this.fid = fid;
    }


    public void setMemo(String memo) {
        this.memo = memo;
    }


    public void setMeter(int meter) {
        this.meter = meter;
    }


    public void setRunid(int runid) {
        this.runid = runid;
    }


    public void setSecond(int second) {
        this.second = second;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }
}
