/*
 * Holds one located position in plain mutable fields, each with its own getter and setter.
 * getProvince and getCity read the same fields as getAddressFirst and getAddressSecond, so setting
 * either address field changes both of its readers.
 */
package co.evterix.app.bean;

/**
 * A located position: latitude and longitude, with the place it is in (addressFirst is the
 * province, addressSecond the city) and the GPS status of the fix.
 */
public class LocationBean {
    public double latitude; // 纬度
    public double longitude; // 经度
    public int gpsStatus;
    public String addressFirst; // 省份
    public String addressSecond; // 城市
    public String cityCode;
    public String country;
    /**
     * Starts false and changes only through setInChina. Nothing here derives it from the
     * coordinates or the country.
     */
    public boolean inChina;

    /**
     * Leaves both coordinates at 0.0, gpsStatus at 0, inChina false and every string null until
     * something sets them.
     */
    public LocationBean() {
    }

    /**
     * Sets only the coordinates. The address fields, cityCode and country stay null.
     */
    public LocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getAddressFirst() {
        return addressFirst;
    }

    public void setAddressFirst(String addressFirst) {
        this.addressFirst = addressFirst;
    }

    public String getAddressSecond() {
        return addressSecond;
    }

    public void setAddressSecond(String addressSecond) {
        this.addressSecond = addressSecond;
    }

    /**
     * Returns the same value as getAddressFirst, since there is no separate province field.
     */
    public String getProvince() {
        return addressFirst;
    }

    /**
     * Returns the same value as getAddressSecond.
     */
    public String getCity() {
        return addressSecond;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isInChina() {
        return inChina;
    }

    public void setInChina(boolean inChina) {
        this.inChina = inChina;
    }
}
