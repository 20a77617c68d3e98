/*
 * Holds a monthly race count together with one nested record of race details, and does nothing but
 * store and return values. Every field is public and also has a getter and setter that read or
 * write it directly with no check, conversion or copy, so both routes always see the same value.
 * Unassigned int, long and double fields read as zero, and unassigned String and Object fields
 * read as null, so callers must treat zero and null as possibly meaning not set.
 */
package co.evterix.middleware.bean;

/**
 * The two fields of the outer class are independent: setting monthRaceCount does not touch
 * lastRaceInfo, and no code here keeps the count in step with the nested record.
 */
public class RaceCanadarBean {

    /**
     * Null until assigned, so anything reading the nested record through this bean must check for
     * null first.
     */
    public LastRaceInfoBean lastRaceInfo;
    /**
     * Primitive int, so a count that was never set and a real count of zero both read as 0.
     */
    public int monthRaceCount;

    /**
     * Hands back the stored reference itself, so edits made through the returned object change the
     * record held here.
     */
    public LastRaceInfoBean getLastRaceInfo() {
        return lastRaceInfo;
    }

    public int getMonthRaceCount() {
        return monthRaceCount;
    }

    /**
     * Accepts null and keeps the caller's object rather than a copy, so later changes to that
     * object stay visible through this bean.
     */
    public void setLastRaceInfo(LastRaceInfoBean lastRaceInfo) {
        this.lastRaceInfo = lastRaceInfo;
    }

    /**
     * Any int is stored, including negatives, since nothing here stops the count from going below
     * zero.
     */
    public void setMonthRaceCount(int monthRaceCount) {
        this.monthRaceCount = monthRaceCount;
    }

    /**
     * Static nested class: it can be built as new RaceCanadarBean.LastRaceInfoBean() without an
     * outer instance and holds no link back to one.
     */
    public static class LastRaceInfoBean {

        /**
         * One of six Object-typed fields, along with accountId, eventCategorys, isProduct,
         * isRaceSign and version; any object can be stored, so callers must check the runtime type
         * before casting the value they get back.
         */
        public Object account;
        public Object accountId;
        public String activeUrl;
        public int atmo;
        /**
         * The only floating-point field; a fractional value assigned here keeps its fraction,
         * while the int field score can hold whole numbers only.
         */
        public double avgScore;
        public int cityId;
        public String cityName;
        public String cnName;
        public String cnNamePinyin;
        public int comments;
        public int countryId;
        public String countryName;
        public String cover;
        /**
         * A long, like raceDate, so it holds values past the int limit of 2147483647; the int
         * fields raceSignTime and raceSignDownTime cannot.
         */
        public long created;
        public String descr;
        public String enName;
        public Object eventCategorys;
        public int feature;
        public String featureId;
        public String history;
        public int id;


        public Object isProduct;
        public Object isRaceSign;
        public String keyWords;
        /**
         * lat and lng are Strings rather than numbers, so arithmetic on them needs parsing first,
         * and a null or non-numeric value only fails at that parse.
         */
        public String lat;
        public String lng;
        public String location;
        public String logo;
        public int maxEventId;
        public int org;
        public String originalCover;
        public int path;
        public int provinceId;
        public String provinceName;
        public long raceDate;
        public int raceSignDownTime;
        public int raceSignTime;
        public int raceStatus;
        public int raceWeight;
        public String recordMan;
        public int recordStatus;
        public String recordWoman;
        public int runs;
        public int score;
        public int signWeight;
        public String site;
        public int userId;
        public Object version;
        public int visits;
        public int wants;
        public int weight;

        /**
         * Each getter below returns its field unchanged with no default substituted, so String and
         * Object getters may return null and number getters may return 0.
         */
        public Object getAccount() {
            return account;
        }

        public Object getAccountId() {
            return accountId;
        }

        public String getActiveUrl() {
            return activeUrl;
        }

        public int getAtmo() {
            return atmo;
        }

        /**
         * Returns 0.0 when never set, and a stored NaN comes back as NaN.
         */
        public double getAvgScore() {
            return avgScore;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCnName() {
            return cnName;
        }

        public String getCnNamePinyin() {
            return cnNamePinyin;
        }

        public int getComments() {
            return comments;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCover() {
            return cover;
        }

        public long getCreated() {
            return created;
        }

        public String getDescr() {
            return descr;
        }

        public String getEnName() {
            return enName;
        }

        public Object getEventCategorys() {
            return eventCategorys;
        }

        public int getFeature() {
            return feature;
        }

        public String getFeatureId() {
            return featureId;
        }

        public String getHistory() {
            return history;
        }

        public int getId() {
            return id;
        }

        public Object getIsProduct() {
            return isProduct;
        }

        public Object getIsRaceSign() {
            return isRaceSign;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLocation() {
            return location;
        }

        public String getLogo() {
            return logo;
        }

        public int getMaxEventId() {
            return maxEventId;
        }

        public int getOrg() {
            return org;
        }

        public String getOriginalCover() {
            return originalCover;
        }

        public int getPath() {
            return path;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        /**
         * Returns the full long value; assigning it to an int without a cast does not compile, and
         * an explicit cast would drop the high 32 bits.
         */
        public long getRaceDate() {
            return raceDate;
        }

        public int getRaceSignDownTime() {
            return raceSignDownTime;
        }

        public int getRaceSignTime() {
            return raceSignTime;
        }

        public int getRaceStatus() {
            return raceStatus;
        }

        public int getRaceWeight() {
            return raceWeight;
        }

        public String getRecordMan() {
            return recordMan;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public String getRecordWoman() {
            return recordWoman;
        }

        public int getRuns() {
            return runs;
        }

        public int getScore() {
            return score;
        }

        public int getSignWeight() {
            return signWeight;
        }

        public String getSite() {
            return site;
        }

        public int getUserId() {
            return userId;
        }

        public Object getVersion() {
            return version;
        }

        public int getVisits() {
            return visits;
        }

        public int getWants() {
            return wants;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Each setter below stores its argument as given, with no null, range or format check, so
         * negative numbers, empty text and null are all accepted.
         */
        public void setAccount(Object account) {
            this.account = account;
        }

        public void setAccountId(Object accountId) {
            this.accountId = accountId;
        }

        public void setActiveUrl(String activeUrl) {
            this.activeUrl = activeUrl;
        }

        public void setAtmo(int atmo) {
            this.atmo = atmo;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public void setCnNamePinyin(String cnNamePinyin) {
            this.cnNamePinyin = cnNamePinyin;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Takes a long, so an int argument is widened automatically with no loss.
         */
        public void setCreated(long created) {
            this.created = created;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setEventCategorys(Object eventCategorys) {
            this.eventCategorys = eventCategorys;
        }

        public void setFeature(int feature) {
            this.feature = feature;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public void setHistory(String history) {
            this.history = history;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsProduct(Object isProduct) {
            this.isProduct = isProduct;
        }

        public void setIsRaceSign(Object isRaceSign) {
            this.isRaceSign = isRaceSign;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMaxEventId(int maxEventId) {
            this.maxEventId = maxEventId;
        }

        public void setOrg(int org) {
            this.org = org;
        }

        public void setOriginalCover(String originalCover) {
            this.originalCover = originalCover;
        }

        public void setPath(int path) {
            this.path = path;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setRaceDate(long raceDate) {
            this.raceDate = raceDate;
        }

        public void setRaceSignDownTime(int raceSignDownTime) {
            this.raceSignDownTime = raceSignDownTime;
        }

        /**
         * Takes an int, so a long value must be cast by the caller, which keeps only its low 32
         * bits.
         */
        public void setRaceSignTime(int raceSignTime) {
            this.raceSignTime = raceSignTime;
        }

        public void setRaceStatus(int raceStatus) {
            this.raceStatus = raceStatus;
        }

        public void setRaceWeight(int raceWeight) {
            this.raceWeight = raceWeight;
        }

        public void setRecordMan(String recordMan) {
            this.recordMan = recordMan;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public void setRecordWoman(String recordWoman) {
            this.recordWoman = recordWoman;
        }

        public void setRuns(int runs) {
            this.runs = runs;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSignWeight(int signWeight) {
            this.signWeight = signWeight;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public void setWants(int wants) {
            this.wants = wants;
        }

        /**
         * The nested class overrides none of equals, hashCode or toString, so two records with
         * equal fields still compare unequal and print as the class name plus a hash code.
         */
        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
