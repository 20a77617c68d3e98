/*
 * Caches a crew's profile in the crew_20191219 table and moves it between JSON and objects. Two
 * parsers are used: valueOf reads one crew with fastjson and unwraps an optional "data" envelope,
 * and parseCrewList reads an array with Gson. Rows are keyed by crewid together with nodeId, so
 * get, save and saveWithNodeId all replace or look up the pair. toJSON goes back to org.json
 * through fastjson. Every database and parse failure is swallowed and turned into null, an empty
 * list or an empty object.
 */
package co.evterix.crew.domain;

import co.evterix.app.domain.DBInfo;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.CacheDatabase;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑团信息类
 */
@Table(name = "crew_20191219")
public class CrewV2 extends DBInfo implements Serializable {

    /**
     * 跑团ID
     */
    public int crewid;

    /**
     * 跑团编号
     */
    public String clubid = "";

    /**
     * 跑团号
     */
    public String displayid;

    /**
     * 跑团名称
     */
    public String crewname = "";

    /**
     * 跑团LOGO
     */
    public String faceurl = "";

    /**
     * 跑团简介
     */
    public String remark = "";

    /**
     * 所属省份
     */
    public String province = "";

    /**
     * 所属城市
     */
    public String city = "";

    /**
     * 跑团人数
     */
    public int totalmember;

    /**
     * 是否多地域跑团，非0为多地域跑团
     */
    public int is_muilt;

    /**
     * 创建时间
     */
    public int creattime;

    /**
     * 跑团类型
     */
    public int crewtype;

    /**
     * 节点类型
     */
    public int nodeType;

    /**
     * 节点ID
     */
    public int nodeId;

    /**
     * 跑团累计距离
     */
    public double totaldistance;

    public int crewAge;

    /**
     * 是否推荐
     */
    public int isRecommend;

    /**
     * 平均配速
     */
    public int avgSpeed;

    public String is_recommend = "";

    public String reason = "";

    public String crewUrl;

    /**
     * 跑团认证列表
     */
    public List<CertListBean> certList;

    public CrewV2() {
    }

    public CrewV2(int crewid) {
        this.crewid = crewid;
    }

    /**
     * Looks up the row matching both crewid and nodeId, so the same crew under two nodes gives two
     * separate entries. It returns null when the query throws.
     */
    public static CrewV2 get(int crewId, int nodeId) {
        try {
            return getDb().instances(CrewV2.class, "crewid=" + crewId + " and nodeId=" + nodeId);
        } catch (Exception e) {
        }
        return null;
    }

    public static CacheDatabase getDb() {
        return CacheDatabase.getDefault();
    }

    /**
     * Any failure, including a null array, gives an empty ArrayList, so callers cannot tell a
     * parse error from an empty list.
     */
    public static List<? extends CrewV2> parseCrewList(JSONArray jsonArray) {
        try {
            Type type = new TypeToken<List<CrewV2>>() {
            }.getType();
            return new Gson().fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static CrewV2 valueOf(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // Accepts either the bare crew object or a response wrapping it under "data". If
                // "data" is present but is not an object, the next step throws and the method
                // returns null.
                if (jsonObject.has("data")) {
                    jsonObject = jsonObject.optJSONObject("data");
                }
                CrewV2 crew = JSON.parseObject(jsonObject.toString(), CrewV2.class);
                // This has its own try, so a "club" value that is not an object leaves clubid as
                // parsed and still returns the crew. When "club" is an object, its clubid
                // overrides any top-level clubid.
                try {
                    if (jsonObject.has("club")) {
                        crew.setClubid(jsonObject.optJSONObject("club").optString("clubid"));
                    }
                } catch (Exception e) {

                }
                return crew;
            } catch (Exception e) {
            }
        }
        return null;
    }


    public int getAvgSpeed() {
        return avgSpeed;
    }

    public List<CertListBean> getCertList() {
        return certList;
    }

    public String getCity() {
        return city;
    }

    public String getClubid() {
        return clubid;
    }

    public int getCreattime() {
        return creattime;
    }

    public int getCrewAge() {
        return crewAge;
    }

    public String getCrewUrl() {
        return crewUrl;
    }

    public int getCrewid() {
        return crewid;
    }

    public String getCrewname() {
        return crewname;
    }

    public int getCrewtype() {
        return crewtype;
    }

    public String getDisplayid() {
        return displayid;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIs_muilt() {
        return is_muilt;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getProvince() {
        return province;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public double getTotaldistance() {
        return totaldistance;
    }

    public int getTotalmember() {
        return totalmember;
    }

    public boolean isMuilt() {
        return is_muilt != 0;
    }

    @Override
    public void save() {
        try {
            // Deletes by crewid and nodeId before saving, so repeated saves keep one row per pair.
            // saveWithNodeId below does exactly the same.
            getDb().deleteByWhere(CrewV2.class, "crewid=" + crewid + " and nodeId=" + nodeId);
            getDb().save(this);
        } catch (Exception e) {

        }
    }

    public void saveWithNodeId() {
        try {
            getDb().deleteByWhere(CrewV2.class, "crewid=" + crewid + " and nodeId=" + nodeId);
            getDb().save(this);
        } catch (Exception e) {

        }
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCertList(List<CertListBean> certList) {
        this.certList = certList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public void setCreattime(int creattime) {
        this.creattime = creattime;
    }

    public void setCrewAge(int crewAge) {
        this.crewAge = crewAge;
    }

    public void setCrewUrl(String crewUrl) {
        this.crewUrl = crewUrl;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setCrewname(String crewname) {
        this.crewname = crewname;
    }

    public void setCrewtype(int crewtype) {
        this.crewtype = crewtype;
    }

    public void setDisplayid(String crewHao) {
        this.displayid = crewHao;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIs_muilt(int is_muilt) {
        this.is_muilt = is_muilt;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotaldistance(double totaldistance) {
        this.totaldistance = totaldistance;
    }

    public void setTotalmember(int membercount) {
        this.totalmember = membercount;
    }

    @Override
    public JSONObject toJSON() {
        // fastjson serializes through the getters, so the JSON uses the field names as written,
        // such as is_muilt and creattime. An org.json parse failure gives an empty object rather
        // than null.
        String jsonString = JSON.toJSONString(this);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
        }
        return json == null ? new JSONObject() : json;
    }

    @Override
    public String toString() {
        // Lists only some of the fields; avgSpeed, crewAge, the recommendation fields and certList
        // are left out.
        return "CrewV2{" +
                "crewid=" + crewid +
                ", clubid='" + clubid + '\'' +
                ", displayid='" + displayid + '\'' +
                ", crewname='" + crewname + '\'' +
                ", faceurl='" + faceurl + '\'' +
                ", remark='" + remark + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", totalmember=" + totalmember +
                ", totalDistance=" + totaldistance +
                ", nodeId=" + nodeId +
                ", is_muilt=" + is_muilt +
                ", crewtype=" + crewtype +
                ", nodeType=" + nodeType +
                ", crewUrl='" + crewUrl + '\'' +
                '}';

    }

    /**
     * One entry of certList: an integer type and its text content, filled from JSON by whichever
     * parser is used.
     */
    public static class CertListBean implements Serializable {
        public int type;
        public String content;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
