/*
 * Holds seven best records (meter, second, speed, wugongli, shigongli, banma, quanma) plus three
 * counts, filled from JSON in one of two layouts. The constructors read the file cached for the
 * logged-in user. init parses the layout with datas and max/lasttime/fid keys, and initForHistory
 * parses the one with best-prefixed objects and bestValue/getTime/fid. Either parser can write the
 * raw JSON back to that same file, so the layout stored there depends on which parser saved it.
 * reset clears the records in memory only.
 */
package co.evterix.record.bean;

import app.core.UserManager;
import app.util.DateUtils;
import app.util.JsonFileStore;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordInfo implements Serializable {

    /**
     * Each record uses three fields: a best value, the date it was set as yyyy-MM-dd text, and an
     * fid; the first letter of the time and fid names (m, s, p, f, t, b, q) ties them to meter,
     * second, pace, five, ten, banma and quanma.
     */
    public int meterMax = 0;
    public String mLasttime = "";
    public int mFid;
    public int secondMax = 0;
    public String sLasttime = "";
    public int sFid;
    /**
     * 9999 is the starting pace, the value both parsers use when the JSON has no positive pace,
     * and the value reset restores.
     */
    public float paceMax = 9999;
    public String pLasttime = "";
    public int pFid;
    public int fiveMax = 0;
    public String fLasttime = "";
    public int fFid;
    public int tenMax = 0;
    public String tLasttime = "";
    public int tFid;
    public int banmaMax = 0;
    public String bLasttime = "";
    public int bFid;
    public int quanmaMax = 0;
    public String qLasttime = "";
    public int qFid;
    /**
     * The three counts are filled by both parsers but not cleared by reset.
     */
    public int quanmaCount;
    public int banmaCount;
    public int tenCount;

    /**
     * Loads the logged-in user's cached file; isHistory picks the parser and must match the layout
     * that was saved, since the other parser will not find its keys. When readJson returns null,
     * every field keeps its initial value.
     */
    public RecordInfo(boolean isHistory) {
        super();
        JSONObject json = JsonFileStore.readJson(getFilename());
        if (json != null) {
            if (isHistory)
                initForHistory(json, false);
            else
                init(json, false);
        }
    }

    /**
     * Reads the cache only when uid equals the logged-in user's uid, because the file name is
     * built from that user alone; for any other uid the object stays at its initial values.
     */
    public RecordInfo(int uid, boolean isHistory) {
        super();
        if (uid == UserManager.getUserInfo().getUid()) {
            JSONObject json = JsonFileStore.readJson(getFilename());
            if (json != null) {
                if (isHistory)
                    initForHistory(json, false);
                else
                    init(json, false);
            }
        }
    }

    /**
     * Removes only the logged-in user's file, since getFilename reads the uid at call time.
     */
    public static void deleteRecordInfo() {
        JsonFileStore.deleteLocalFile(getFilename());
    }

    /**
     * Built from the current user's uid on each call, e.g. uid 42 gives best_record_42.json, so a
     * change of user points every later read, write and delete at a different file.
     */
    public static String getFilename() {
        return "best_record_" + UserManager.getUserInfo().getUid() + ".json";
    }

    /**
     * Parses the layout with a datas object. A null argument returns at once without writing;
     * otherwise isSaveToDisk stores the whole argument, not just the parsed fields.
     */
    public void init(JSONObject jsonObj, boolean isSaveToDisk) {
        if (jsonObj == null) {
            return;
        }
        try {
            // getJSONObject throws when a key is missing, which jumps to the catch: fields already
            // set keep their new values, later ones keep their old ones, and the save below still
            // runs.
            JSONObject datas = jsonObj.getJSONObject("datas");
            // optInt yields 0 for a missing count, so a missing count does not stop parsing.
            setQuanmaCount( datas.optInt( "fullCount" ) );
            setBanmaCount( datas.optInt( "halfCount" ) );
            setTenCount(datas.optInt("tenCount"));
            SimpleDateFormat sdf = DateUtils.getFormat("yyyy-MM-dd");

            JSONObject meter = datas.getJSONObject("meter");
            meterMax = meter.optInt("max");
            // lasttime is read as seconds and multiplied by 1000 for the formatter, so
            // 1,500,000,000 becomes 1,500,000,000,000 ms; a missing value gives 0, the epoch date.
            mLasttime = sdf.format(meter.optLong("lasttime") * 1000);
            mFid = meter.optInt("fid");

            JSONObject second = datas.getJSONObject("second");
            secondMax = second.optInt("max");
            sLasttime = sdf.format(second.optLong("lasttime") * 1000);
            sFid = second.optInt("fid");

            JSONObject speed = datas.getJSONObject("speed");
            paceMax = (float) speed.optDouble("max");
            // optDouble gives NaN for a missing value, and NaN, 0 or any negative pace all fail
            // this test and fall back to 9999.
            paceMax = (paceMax >0 )?paceMax:9999;
            pLasttime = sdf.format(speed.optLong("lasttime") * 1000);
            pFid = speed.optInt("fid");

            JSONObject wu = datas.getJSONObject("wugongli");
            fiveMax = wu.optInt("max");
            fLasttime = sdf.format(wu.optLong("lasttime") * 1000);
            fFid = wu.optInt("fid");

            JSONObject shigongli = datas.getJSONObject("shigongli");
            tenMax = shigongli.optInt("max");
            tLasttime = sdf.format(shigongli.optLong("lasttime") * 1000);
            tFid = shigongli.optInt("fid");

            JSONObject banma = datas.getJSONObject("banma");
            banmaMax = banma.optInt("max");
            bLasttime = sdf.format(banma.optLong("lasttime") * 1000);
            bFid = banma.optInt("fid");

            JSONObject quanma = datas.getJSONObject("quanma");
            quanmaMax = quanma.optInt("max");
            qLasttime = sdf.format(quanma.optLong("lasttime") * 1000);
            qFid = quanma.optInt("fid");
        } catch (JSONException e) {
        }
        if (isSaveToDisk) {
            JsonFileStore.writeJson(jsonObj, getFilename());
        }
    }

    /**
     * Fills the same fields as init from the layout with best-prefixed objects, where bestValue
     * holds the value and getTime the seconds; a null argument, missing objects and saving behave
     * as in init.
     */
    public void initForHistory(JSONObject jsonObj, boolean isSaveToDisk) {
        if (jsonObj == null) {
            return;
        }
        try {
            // Accepts the fields either wrapped under data or at the top level, so both
            // {"data":{"bestMeter":...}} and {"bestMeter":...} parse.
            JSONObject datas = (jsonObj.has("data"))?jsonObj.getJSONObject("data"):jsonObj;
            setQuanmaCount( datas.optInt( "fullCount" ) );
            setBanmaCount( datas.optInt( "halfCount" ) );
            setTenCount(datas.optInt("tenCount"));
            SimpleDateFormat sdf = DateUtils.getFormat("yyyy-MM-dd");
            JSONObject meter = datas.getJSONObject("bestMeter");
            meterMax = meter.optInt("bestValue");
            mLasttime = sdf.format(meter.optLong("getTime") * 1000);
            mFid = meter.optInt("fid");

            JSONObject second = datas.getJSONObject("bestSecond");
            secondMax = second.optInt("bestValue");
            sLasttime = sdf.format(second.optLong("getTime") * 1000);
            sFid = second.optInt("fid");

            JSONObject speed = datas.getJSONObject("bestSpeed");
            paceMax = (float) speed.optDouble("bestValue");
            // Same positive-pace rule as init, with 9999 as the fallback.
            paceMax = (paceMax >0 )?paceMax:9999;
            pLasttime = sdf.format(speed.optLong("getTime") * 1000);
            pFid = speed.optInt("fid");

            JSONObject wu = datas.getJSONObject("bestFiveNode");
            fiveMax = wu.optInt("bestValue");
            fLasttime = sdf.format(wu.optLong("getTime") * 1000);
            fFid = wu.optInt("fid");

            JSONObject shigongli = datas.getJSONObject("bestTenNode");
            tenMax = shigongli.optInt("bestValue");
            tLasttime = sdf.format(shigongli.optLong("getTime") * 1000);
            tFid = shigongli.optInt("fid");

            JSONObject banma = datas.getJSONObject("bestHalfMara");
            banmaMax = banma.optInt("bestValue");
            bLasttime = sdf.format(banma.optLong("getTime") * 1000);
            bFid = banma.optInt("fid");

            JSONObject quanma = datas.getJSONObject("bestFullMara");
            quanmaMax = quanma.optInt("bestValue");
            qLasttime = sdf.format(quanma.optLong("getTime") * 1000);
            qFid = quanma.optInt("fid");
        } catch (JSONException e) {
        }
        // Writes the argument as passed, wrapper included, and both forms parse again through the
        // history path.
        if (isSaveToDisk) {
            JsonFileStore.writeJson(jsonObj, getFilename());
        }
    }

    public int getMeterMax() {
        return meterMax;
    }

    public void setMeterMax(int meterMax) {
        this.meterMax = meterMax;
    }

    public String getmLasttime() {
        return mLasttime;
    }

    public void setmLasttime(String mLasttime) {
        this.mLasttime = mLasttime;
    }

    public int getmFid() {
        return mFid;
    }

    public void setmFid(int mFid) {
        this.mFid = mFid;
    }

    public int getSecondMax() {
        return secondMax;
    }

    public void setSecondMax(int secondMax) {
        this.secondMax = secondMax;
    }

    public String getsLasttime() {
        return sLasttime;
    }

    public void setsLasttime(String sLasttime) {
        this.sLasttime = sLasttime;
    }

    public int getsFid() {
        return sFid;
    }

    public void setsFid(int sFid) {
        this.sFid = sFid;
    }

    public float getPaceMax() {
        return paceMax;
    }

    public void setPaceMax(float paceMax) {
        this.paceMax = paceMax;
    }

    public String getpLasttime() {
        return pLasttime;
    }

    public void setpLasttime(String pLasttime) {
        this.pLasttime = pLasttime;
    }

    public int getpFid() {
        return pFid;
    }

    public void setpFid(int pFid) {
        this.pFid = pFid;
    }

    public int getFiveMax() {
        return fiveMax;
    }

    public void setFiveMax(int fiveMax) {
        this.fiveMax = fiveMax;
    }

    public String getfLasttime() {
        return fLasttime;
    }

    public void setfLasttime(String fLasttime) {
        this.fLasttime = fLasttime;
    }

    public int getfFid() {
        return fFid;
    }

    public void setfFid(int fFid) {
        this.fFid = fFid;
    }

    public int getTenMax() {
        return tenMax;
    }

    public void setTenMax(int tenMax) {
        this.tenMax = tenMax;
    }

    public String gettLasttime() {
        return tLasttime;
    }

    public void settLasttime(String tLasttime) {
        this.tLasttime = tLasttime;
    }

    public int gettFid() {
        return tFid;
    }

    public void settFid(int tFid) {
        this.tFid = tFid;
    }

    public int getBanmaMax() {
        return banmaMax;
    }

    public void setBanmaMax(int halfMaxSec) {
        this.banmaMax = halfMaxSec;
    }

    public String getbLasttime() {
        return bLasttime;
    }

    public void setbLasttime(String bTime) {
        this.bLasttime = bTime;
    }

    public int getbFid() {
        return bFid;
    }

    public void setbFid(int bFid) {
        this.bFid = bFid;
    }

    public int getQuanmaMax() {
        return quanmaMax;
    }

    public void setQuanmaMax(int fullMaxMeter) {
        this.quanmaMax = fullMaxMeter;
    }

    public String getqLasttime() {
        return qLasttime;
    }

    public void setqLasttime(String qTime) {
        this.qLasttime = qTime;
    }

    public int getqFid() {
        return qFid;
    }

    public void setqFid(int qFid) {
        this.qFid = qFid;
    }

    public int getQuanmaCount() {
        return quanmaCount;
    }

    public void setQuanmaCount(int quanmaCount) {
        this.quanmaCount = quanmaCount;
    }

    public int getBanmaCount() {
        return banmaCount;
    }

    public void setBanmaCount(int banmaCount) {
        this.banmaCount = banmaCount;
    }

    public int getTenCount() {
        return tenCount;
    }

    public void setTenCount(int tenCount) {
        this.tenCount = tenCount;
    }

    /**
     * Restores every record's value, date and fid to its starting value; the three counts and the
     * file on disk are left as they are, and deleteRecordInfo is the call that removes the file.
     */
    public void reset () {
        meterMax = 0;
        mLasttime = "";
        mFid = 0;

        secondMax = 0;
        sLasttime = "";
        sFid = 0;

        // Not 0 like the other values, matching the initial pace.
        paceMax = 9999;
        pLasttime = "";
        pFid = 0;

        fiveMax = 0;
        fLasttime = "";
        fFid = 0;

        tenMax = 0;
        tLasttime = "";
        tFid = 0;

        banmaMax = 0;
        bLasttime = "";
        bFid = 0;

        quanmaMax = 0;
        qLasttime = "";
        qFid = 0;
    }

}
