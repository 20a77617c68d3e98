/*
 * Holds the one-key sign-up details in public fields, with plain getters and setters for most of
 * them. The emergency contact, its phone number and the remark can only be read through methods,
 * and their getter names differ in case from the fields. Strings stay null and lasttime stays 0
 * until they are set.
 */
package co.evterix.app.bean;

/**
 * The sign-up details the user keeps for one-key event sign-up; lasttime is when they were last fetched, in seconds.
 */
public class OneKeyInfoV2 {
    public String name;
    public String cellnumber;
    public String identification;
    public String email;
    public String province;
    public String city;
    /**
     * Stored on its own. Nothing here combines province and city into it or keeps the three in
     * step.
     */
    public String province_city;
    public String address;
    public String bloodtype;
    public String clothsSize;
    /**
     * Kept as an int number of seconds, not milliseconds. Multiply by 1000 as a long before using
     * it with millisecond time.
     */
    public int lasttime;
    public String emergencycontact;
    public String emergencycontactcell;
    public String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince_city() {
        return province_city;
    }

    public void setProvince_city(String province_city) {
        this.province_city = province_city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public String getClothsSize() {
        return clothsSize;
    }

    public void setClothsSize(String clothsSize) {
        this.clothsSize = clothsSize;
    }

    public int getLasttime() {
        return lasttime;
    }

    public void setLasttime(int lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * emergencycontact, emergencycontactcell and remark have no setters, so they change only
     * through their public fields.
     */
    public String getEmergencyContact() {
        return emergencycontact;
    }

    public String getEmergencyContactCell() {
        return emergencycontactcell;
    }

    public String getRemark() {
        return remark;
    }
}
