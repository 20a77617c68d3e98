/*
 * Represents one request to join a crew, stored in the CacheDatabase for this class and built from
 * server JSON with fastjson. valueOf parses the object, copies the creattime key into createtime
 * by hand, and returns null for a null argument or a parse failure. save replaces any row with the
 * same applyid, and delete marks a stored row as logically deleted instead of removing it; both
 * drop database exceptions silently.
 */
package co.evterix.crew.bean.crew;

import co.evterix.app.domain.DBInfo;

import com.alibaba.fastjson.JSON;
import com.google.gson.annotations.SerializedName;

import app.data.CacheDatabase;

import org.json.JSONObject;

public class CrewApplicant extends DBInfo {

    /**
     * Loads the first row for applyid and saves it again with isDeleted set to 1; if no row
     * matches, nothing changes.
     */
    public static void delete(int applyid) {
        try {
            CrewApplicant crewApplicant = getDb().findFirst(CrewApplicant.class, "applyid=" + applyid);
            if(crewApplicant!=null) {
                crewApplicant.isDeleted = 1;
                getDb().save(crewApplicant);
            }
        } catch (Exception e) {
        }
    }
    public static CacheDatabase getDb() {
        return CacheDatabase.getInstance(CrewApplicant.class);
    }
    public static CrewApplicant valueOf(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                CrewApplicant applicant = JSON.parseObject(jsonObject.toString(), CrewApplicant.class);
                // The JSON key is spelled creattime while the field is createtime, so the value is
                // copied explicitly after parsing; the Gson annotation on the field does not steer
                // fastjson.
                if (applicant != null && jsonObject.has("creattime")) {
                    applicant.createtime = jsonObject.optInt("creattime");
                }
                return applicant;
            } catch (Exception e2) {}
        }
        return null;
    }


    /**
     * Values held in stat.
     */
    public static final int JOIN_NEW_APPLICANT = 0;
    public static final int JOIN_PASS = 1;
    public static final int JOIN_REJECT = 2;
    public static final int JOIN_IGNORED = 3;
    //用户属性
    public int uid;
    //入跑团跑团申请时间
    @SerializedName("creattime")
    public int createtime;
    //申请ID
    public int applyid;
    //跑团ID
    public int crewid;
    //跑团所有者ID
    public int crewuid;
    //申请原因
    public String msg = "";
    //整形数值(0-新应用，1-通过，2-拒绝，3-忽略)
    public int stat;
    //上次编辑时间戳
    public int lasttime;
    public int isDeleted; //1为逻辑删除
    public int isRead;//是否已读过

    public int getApplyid() {
        return applyid;
    }

    public int getCreatetime() {
        return createtime;
    }

    public int getCrewid() {
        return crewid;
    }

    public int getCrewuid() {
        return crewuid;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsRead() {
        return isRead;
    }
    public int getLasttime() {
        return lasttime;
    }

    public String getMsg() {
        return msg;
    }

    public int getStat() {
        return stat;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public void save() {
        try {
            // Deleting by applyid before saving keeps a single row per application, so re-saving
            // an applicant overwrites its earlier copy; if either call throws, the exception is
            // dropped and the save may be partial.
            getDb().delete(CrewApplicant.class, "applyid=" + applyid);
            getDb().save(this);
        } catch (Exception e) {
        }
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setCrewuid(int crewuid) {
        this.crewuid = crewuid;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLasttime(int lasttime) {
        this.lasttime = lasttime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;

    }

    public void setUid(int uid) {
        this.uid = uid;

    }
}
