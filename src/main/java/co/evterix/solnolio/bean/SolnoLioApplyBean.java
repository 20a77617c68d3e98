/*
 * Carries the details of a territory application, including its name, description, cover image,
 * centre location, address and type. It is Parcelable, so an instance can be written into a Parcel
 * and rebuilt from it. writeToParcel and the Parcel constructor work as a pair: they must write
 * and read the same fields in the same order and with the same types.
 */
package co.evterix.solnolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SolnoLioApplyBean implements Parcelable {

    /**
     * 详细地址
     */
    public String address;
    /**
     * 中心点城市区号
     */
    public String cityCode;
    /**
     * 中心点城市名
     */
    public String cityName;
    /**
     * 图片url
     */
    public String coverUrl;
    /**
     * 领地描述
     */
    public String description;
    public int distance;
    /**
     * 中心点县（区）名
     */
    public String districtName;

    /**
     * 中心点经纬度
     */
    public String location;
    /**
     * 领地名称
     */
    public String name;
    /**
     * 图片本地路径
     */
    public String path;
    /**
     * 中心点省名
     */
    public String provinceName;
    /**
     * 提交领地类型
     */
    public int type;

    /**
     * This constructor is needed explicitly because the Parcel constructor is declared; without
     * it, new SolnoLioApplyBean() would not compile.
     */
    public SolnoLioApplyBean() {
    }

    public String getAddress() {
        return address;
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

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The field order here is the wire format: address, cityCode, cityName, coverUrl,
        // description, distance, districtName, location, name, path, provinceName, type.
        // writeString accepts null, and readString gives null back.
        dest.writeString(this.address);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.coverUrl);
        dest.writeString(this.description);
        // distance sits between description and districtName in both methods, and a new field must
        // be added at the same position in both.
        dest.writeInt(this.distance);
        dest.writeString(this.districtName);
        dest.writeString(this.location);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.provinceName);
        dest.writeInt(this.type);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reading one field out of place misaligns
     * every later field; for example, swapping distance and districtName would read string data as
     * an int.
     */
    public SolnoLioApplyBean (Parcel in) {

        this.address = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.coverUrl = in.readString();
        this.description = in.readString();
        this.distance = in.readInt();
        this.districtName = in.readString();
        this.location = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.provinceName = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<SolnoLioApplyBean> CREATOR = new Creator<SolnoLioApplyBean>() {
        @Override
        public SolnoLioApplyBean createFromParcel(Parcel source) {

            return new SolnoLioApplyBean(source);
        }

        @Override
        public SolnoLioApplyBean[] newArray(int size) {
            // Returns an array of the given size with every element null.
            return new SolnoLioApplyBean[size];
        }
    };
}
