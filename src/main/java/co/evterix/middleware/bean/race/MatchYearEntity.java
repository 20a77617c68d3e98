/*
 * Holds one year's data for a race as public fields with matching getters and setters that do no
 * checking. Unlike MatchCommentEntity it does not implement Serializable, so Java object
 * serialization of it throws NotSerializableException.
 */
package co.evterix.middleware.bean.race;

public class MatchYearEntity {
    public int id;
    public int raceId;
    public int year;
    /**
     * status and regStatus are separate ints; setting one never changes the other.
     */
    public int status;
    /**
     * runTime and closeTime are Strings while created is a long, so any time comparison needs
     * parsing first; nothing here converts between them.
     */
    public String runTime;
    public String grade;
    public long created;
    public String closeTime;
    /**
     * tripsLink, featureLink and regLink are raw Strings with no URL check.
     */
    public String tripsLink;
    public String featureLink;
    /**
     * full, size and top hold text, not numbers; no parsing happens here.
     */
    public String full;
    public String size;
    /**
     * visits and times are plain stored ints; no method here increments them.
     */
    public int visits;
    public int times;
    public String version;
    public String top;
    /**
     * Fees are Strings, so comparing regFeeMin and regFeeMax as text orders "100" before "20";
     * parse them to numbers before any range check.
     */
    public String regFeeMax;
    /**
     * topUpdated is an int while top is a String; setting top does not touch topUpdated.
     */
    public int topUpdated;
    /**
     * regStart and regEnd are ints, and no rule keeps regStart at or below regEnd; a pair such as
     * 200 and 100 is stored unchanged.
     */
    public int regStart;
    public String regLink;
    public String regFeeMin;
    public int regEnd;
    public String regFeeType;
    public int userId;
    public int regStatus;

    /**
     * The accessors below only pass values through, so an unfilled instance returns 0 for ints and
     * longs and null for Strings.
     */
    public int getId() {
        return id;
    }

    public int getRaceId() {
        return raceId;
    }

    public int getYear() {
        return year;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public String getFull() {
        return full;
    }

    public String getSize() {
        return size;
    }

    public String getTop() {
        return top;
    }

    public String getGrade() {
        return grade;
    }

    public String getTripsLink() {
        return tripsLink;
    }

    public String getFeatureLink() {
        return featureLink;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public long getCreated() {
        return created;
    }

    public String getVersion() {
        return version;
    }

    public String getRegLink() {
        return regLink;
    }

    public String getRegFeeMax() {
        return regFeeMax;
    }

    public String getRegFeeMin() {
        return regFeeMin;
    }

    public String getRegFeeType() {
        return regFeeType;
    }

    public int getVisits() {
        return visits;
    }

    public int getTopUpdated() {
        return topUpdated;
    }

    public int getTimes() {
        return times;
    }

    public int getRegStart() {
        return regStart;
    }

    public int getRegEnd() {
        return regEnd;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setTripsLink(String tripsLink) {
        this.tripsLink = tripsLink;
    }

    public void setFeatureLink(String featureLink) {
        this.featureLink = featureLink;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRegLink(String regLink) {
        this.regLink = regLink;
    }

    public void setRegFeeMax(String regFeeMax) {
        this.regFeeMax = regFeeMax;
    }

    public void setRegFeeMin(String regFeeMin) {
        this.regFeeMin = regFeeMin;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public void setTopUpdated(int topUpdated) {
        this.topUpdated = topUpdated;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setRegStart(int regStart) {
        this.regStart = regStart;
    }

    public void setRegEnd(int regEnd) {
        this.regEnd = regEnd;
    }

    public void setRegFeeType(String regFeeType) {
        this.regFeeType = regFeeType;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }
}
