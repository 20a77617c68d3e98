/*
 * Holds one place record as a DBFlow model: every field marked @Column is persisted, while
 * adverts, occupier, domainId and targetDistance live only in memory. Adverts and the occupier are
 * stored as JSON text in advertsJson and occupierString, and their getters parse that text on
 * demand into the object fields. Location and path are also kept as text, and getLocationLatLng
 * and getPathLatLngList turn them into coordinate arrays. Parse failures in the two JSON getters
 * are printed and swallowed, but the coordinate getters let parsing exceptions reach the caller.
 */
package co.evterix.solnolio.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import app.core.json.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SolnoLioDetailBean extends BaseModel implements Serializable {

    @Column
    public int activityFlag;

    @Column
    public String address = "";

    /**
     * Persisted JSON array text; getAdverts parses it into adverts, but setAdverts does not write
     * back here, so a saved row keeps whatever text was last set.
     */
    @Column
    public String advertsJson;
    public List<SolnoLioAdvert> adverts;

    @Column
    public int checkinPeopleAmount;

    @Column
    public String cityCode = "";
    @Column
    public String cityName = "";


    @Column
    public String coverUrl = "";
    @Column
    public long createTimestamp;
    @Column
    public int creatorUid;
    @Column
    public String description = "";
    @Column
    public String districtName;
    public String domainId = "";
    @Column
    public String extras = "";
    @Column
    public String images = "";
    @Column
    public String location = "";
    @Column
    public String marks = "";
    @Column
    public String name = "";
    @Column
    public String provinceName = "";
    @Column
    public String creatorFaceurl = "";
    @Column
    public String creatorNick = "";

    public float targetDistance;
    @Column
    public int weighting;
    @Column
    public int type;
    @Column
    public int verifiedType;
    @Column
    public String occupierString;
    public SolnoLioOccupier occupier;
    @Column
    public int smartFlag;
    @Column
    public int distance;
    @Column
    public String path = "";


    public int getActivityFlag() {
        return activityFlag;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reparses whenever the list is null or empty, so an empty parse result is reparsed on every
     * call; a fastjson failure is printed and the previous value, possibly null, is returned.
     */
    public List<SolnoLioAdvert> getAdverts() {
        if (adverts == null || adverts.size() == 0) {
            if(!TextUtils.isEmpty(advertsJson)){
                try {
                    adverts = JSON.parseArray(advertsJson, SolnoLioAdvert.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return adverts;
    }

    public String getAdvertsJson() {
        return advertsJson;
    }

    public int getCheckinPeopleAmount() {
        return checkinPeopleAmount;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getCreatorFaceurl() {
        return creatorFaceurl;
    }

    public String getCreatorNick() {
        return creatorNick;
    }

    public int getCreatorUid() {
        return creatorUid;
    }

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getExtras() {
        return extras;
    }

    public String getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    /**
     * 返回 ： latlng
     * */
    public double[] getLocationLatLng() {
        // Expects "lat,lng", e.g. "31.2,121.5" gives {31.2, 121.5}. A null location throws
        // NullPointerException, no comma throws ArrayIndexOutOfBoundsException, and non-numeric
        // parts throw NumberFormatException.
        String[] latLngStrings = location.split(",");
        double lat = Double.parseDouble(latLngStrings[0]);
        double lng = Double.parseDouble(latLngStrings[1]);
        return new double[]{lat, lng};
    }

    public String getMarks() {
        return marks;
    }

    public String getName() {
        return name;
    }

    public SolnoLioOccupier getOccupier() {
        // Parses with Gson rather than fastjson and keeps the first non-null result. After that,
        // setOccupierString does not change what this returns; a failed parse leaves null and is
        // retried on the next call.
        if(occupier == null && !TextUtils.isEmpty(occupierString)){
            try {
                occupier = GsonHolder.INSTANCE.getGson().fromJson(occupierString, SolnoLioOccupier.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return occupier;
    }

    public String getOccupierString() {
        return occupierString;
    }

    public String getPath() {
        return path;
    }

    /**
     * * 返回路径坐标列表,  double[] : latlng
     * */
    public List<double[]> getPathLatLngList() {
        // 格式: [[lat,lng],[lat,lng],...]
        if(TextUtils.isEmpty(path)){
            return new ArrayList<>();
        }
        // These steps overwrite the path field itself, so a later save stores the stripped text;
        // running them again on it changes nothing, and the parse gives the same list.
        path = path.trim();
        path = path.replaceAll(" ", "");
        // Only the outer double brackets are removed here: "[[1.0, 2.0],[3.0,4.0]]" becomes
        // "1.0,2.0],[3.0,4.0" once the spaces are gone.
        path = path.replaceAll("\\[\\[", "");
        path = path.replaceAll("\\]\\]", "");

        // ],[ 分隔各个经纬度数组
        String[] latLngStringArr = path.split("],\\[");

        List<double[]> latLngList = new ArrayList<>();
        for (String latLngStr : latLngStringArr) {
            String[] latLng = latLngStr.split(",");
            // Each pair needs at least two numbers, or indexing throws
            // ArrayIndexOutOfBoundsException. Any further values in a pair are ignored, and the
            // order is kept as lat then lng.
            latLngList.add(new double[]{Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])});
        }
        return latLngList;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getSmartFlag() {
        return smartFlag;
    }

    public float getTargetDistance() {
        return targetDistance;
    }

    public int getType() {
        return type;
    }

    public int getVerifiedType() {
        return verifiedType;
    }

    public int getWeighting() {
        return weighting;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Changes only the in-memory list. Because getAdverts reparses when the list is empty, setting
     * an empty list lets advertsJson show through again.
     */
    public void setAdverts(List<SolnoLioAdvert> adverts) {
        this.adverts = adverts;
    }

    public void setAdvertsJson(String advertsJson) {
        this.advertsJson = advertsJson;
    }

    public void setCheckinPeopleAmount(int checkinPeopleAmount) {
        this.checkinPeopleAmount = checkinPeopleAmount;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setCreatorFaceurl(String creatorFaceurl) {
        this.creatorFaceurl = creatorFaceurl;
    }

    public void setCreatorNick(String creatorNick) {
        this.creatorNick = creatorNick;
    }

    public void setCreatorUid(int creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the cached object only; occupierString, the persisted form, is left as it was.
     */
    public void setOccupier(SolnoLioOccupier occupier) {
        this.occupier = occupier;
    }

    /**
     * Does not clear a cached occupier, so getOccupier keeps returning the earlier object once one
     * was parsed or set.
     */
    public void setOccupierString(String occupierString) {
        this.occupierString = occupierString;
    }

    /**
     * The raw text is stored as given; getPathLatLngList normalizes it in place on its first call.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }


    public void setSmartFlag(int smartFlag) {
        this.smartFlag = smartFlag;
    }

    public void setTargetDistance(float targetDistance) {
        this.targetDistance = targetDistance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifiedType(int verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setWeighting(int weighting) {
        this.weighting = weighting;
    }
}
