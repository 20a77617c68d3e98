/*
 * UserExtraV2 carries one user's cumulative running totals, keyed by uid: distance in meters, time
 * in seconds, calories in kcal and allpo. It also holds avatar URL, province, city, last run time
 * and run level. The nested UserRunLevel lists the string codes that userrunlevel takes, both here
 * and in User. Every accessor only reads or writes its field. Strings default to "" and numbers to
 * 0.
 */
package co.evterix.app.bean;

public class UserExtraV2 {
    /**
     * 运动水平列表
     */
    public static class UserRunLevel {
        /**
         * Codes are plain strings compared by value, so a stored level matches only if its
         * spelling and case are exact.
         */
        public static final String E  = "E";
        public static final String T  = "T";
        public static final String M3 = "M3";
        public static final String M2 = "M2";
        public static final String M1 = "M1";
        public static final String J3 = "J3";
        public static final String J2 = "J2";
        public static final String J1 = "J1";
        public static final String J0 = "J0";
        public static final String A3 = "A3";
        public static final String A2 = "A2";
        public static final String A1 = "A1";
    }
    
    public int uid;
    public String headerurl = "";
    public int allpo = 0;
    /**单位米*/
    public long allmeter = 0;
    /**单位秒*/
    public int allsecond = 0;
    /**单位大卡*/
    public long allcalorie = 0;
    public long lastRunTime = 0;
    
    public String province = "";
    public String city = "";
    /**
     * Defaults to "", which matches none of the UserRunLevel codes, whereas User.userrunlevel
     * starts as null.
     */
    public String userrunlevel = "";

    /**
     * 消耗的热量
     * 单位:kcal
     */
    public long getAllcalorie() {
        return allcalorie;
    }

    /**
     * 总里程,单位:m
     */
    public long getAllmeter() {
        return allmeter;
    }

    public int getAllpo() {
        return allpo;
    }

    /**
     * 总用时
     * 单位:秒
     */
    public int getAllsecond() {
        return allsecond;
    }

    public String getCity() {
        return city;
    }

    public String getHeaderurl() {
        return headerurl;
    }
    /**
     * 最后一次跑步的时间
     */
    public long getLastRunTime() {
        return lastRunTime;
    }

    public String getProvince() {
        return province;
    }

    public int getUid() {
        return uid;
    }

    /**跑步水平，取值见 UserRunLevel*/
    public String getUserrunlevel() {
        return userrunlevel;
    }

    public void setAllcalorie(long allcalorie) {
        this.allcalorie = allcalorie;
    }

    public void setAllmeter(long allmeter) {
        this.allmeter = allmeter;
    }

    public void setAllpo(int allpo) {
        this.allpo = allpo;
    }

    public void setAllsecond(int allsecond) {
        this.allsecond = allsecond;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeaderurl(String headerurl) {
        this.headerurl = headerurl;
    }

    public void setLastRunTime(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * 用户跑步水平，取值见 UserRunLevel
     */
    public void setUserrunlevel(String userrunlevel) {
        this.userrunlevel = userrunlevel;
    }
    
    /**
     * 构造函数<br>
     * 设置该值对象对应的uid
     */
    public UserExtraV2(int uid) {
        // Only uid is set, so all totals stay 0 and all strings stay "".
        this.uid=uid;
    }
    /**
     * 构造函数
     */
    public UserExtraV2() {
    }

    
}
