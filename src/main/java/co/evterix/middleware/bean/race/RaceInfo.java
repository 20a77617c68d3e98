/*
 * Holds one person's profile fields and race statistics, with two nested beans for record entries
 * and race counts. Every accessor passes a value straight through to its public field.
 * UserPBRaceBean reuses WantRaceEntity.RunsCareerDataModelsBean for its entries, so the shape of
 * those entries is defined in that file.
 */
package co.evterix.middleware.bean.race;

public class RaceInfo {

    /**
     * gender and type are ints with no allowed set defined here; any value given is stored.
     */
    public int gender;
    public int type;
    public String nick;
    /**
     * pb and halfPb are Strings, pbRaceFullMarathon and pbRaceHalfMarathon are ints, and
     * userPBRace holds full entries; nothing keeps these forms in step, so updating one leaves the
     * others as they were.
     */
    public String pb;
    public String halfPb;
    public UserPBRaceBean userPBRace;
    /**
     * Both nested beans are null until assigned, so read them behind a null check.
     */
    public UserRaceCountBean userRaceCount;
    /**
     * commentNum, wantNum, runNum and signNum are stored counts; no method here derives or
     * increments them.
     */
    public int commentNum;
    public int wantNum;
    public int startRunTime;
    public int recordStatus;
    public int runNum;
    public int signNum;
    public int userId;
    /**
     * openid, unionid, userId, ypUid and bizUid are independent identifier fields with no
     * cross-check between them.
     */
    public String openid;
    public String unionid;
    public int ypUid;
    public int bizUid;
    public String language;
    /**
     * language, country, province and city are free-form Strings with no code list enforced.
     */
    public String country;
    public String province;
    public String city;
    /**
     * mail and cell are Strings stored as given, with no format check.
     */
    public String mail;
    public String cell;
    /**
     * Typed Object, as are bandingTime, appid and latestRaceSigncnName, so any value can be
     * stored; callers must test the runtime type before casting, or a ClassCastException follows.
     */
    public Object cellAreaCode;
    /**
     * runAgeYear is a plain int; nothing here computes it from startRunTime or any other field.
     */
    public int runAgeYear;
    public String avatarUrl;
    /**
     * createTime and updateTime are longs while startRunTime is an int; mixing them in arithmetic
     * widens the int to long.
     */
    public long createTime;
    public long updateTime;
    public Object bandingTime;
    public Object appid;
    public Object latestRaceSigncnName;
    public int pbRaceFullMarathon;
    public int pbRaceHalfMarathon;

    public Object getAppid() {
        return appid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Object getBandingTime() {
        return bandingTime;
    }

    public int getBizUid() {
        return bizUid;
    }

    public String getCell() {
        return cell;
    }

    public Object getCellAreaCode() {
        return cellAreaCode;
    }

    public String getCity() {
        return city;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public String getHalfPb() {
        return halfPb;
    }

    public String getLanguage() {
        return language;
    }

    public Object getLatestRaceSigncnName() {
        return latestRaceSigncnName;
    }

    public String getMail() {
        return mail;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPb() {
        return pb;
    }

    public String getProvince() {
        return province;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getRunAgeYear() {
        return runAgeYear;
    }

    public int getRunNum() {
        return runNum;
    }

    public int getSignNum() {
        return signNum;
    }

    public int getStartRunTime() {
        return startRunTime;
    }

    public int getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public UserPBRaceBean getUserPBRace() {
        return userPBRace;
    }

    public UserRaceCountBean getUserRaceCount() {
        return userRaceCount;
    }

    public int getWantNum() {
        return wantNum;
    }

    public int getYpUid() {
        return ypUid;
    }

    public void setAppid(Object appid) {
        this.appid = appid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBandingTime(Object bandingTime) {
        this.bandingTime = bandingTime;
    }

    public void setBizUid(int bizUid) {
        this.bizUid = bizUid;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setCellAreaCode(Object cellAreaCode) {
        this.cellAreaCode = cellAreaCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHalfPb(String halfPb) {
        this.halfPb = halfPb;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatestRaceSigncnName(Object latestRaceSigncnName) {
        this.latestRaceSigncnName = latestRaceSigncnName;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRunAgeYear(int runAgeYear) {
        this.runAgeYear = runAgeYear;
    }

    public void setRunNum(int runNum) {
        this.runNum = runNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setStartRunTime(int startRunTime) {
        this.startRunTime = startRunTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Assigns the reference, so the caller's UserPBRaceBean and this RaceInfo share one instance
     * afterwards.
     */
    public void setUserPBRace(UserPBRaceBean userPBRace) {
        this.userPBRace = userPBRace;
    }

    public void setUserRaceCount(UserRaceCountBean userRaceCount) {
        this.userRaceCount = userRaceCount;
    }

    public void setWantNum(int wantNum) {
        this.wantNum = wantNum;
    }

    public void setYpUid(int ypUid) {
        this.ypUid = ypUid;
    }

    /**
     * These accessors sit apart from the rest but behave the same, passing the int fields straight
     * through.
     */
    public int getPbRaceFullMarathon() {
        return pbRaceFullMarathon;
    }

    public int getPbRaceHalfMarathon() {
        return pbRaceHalfMarathon;
    }

    public void setPbRaceFullMarathon(int pbRaceFullMarathon) {
        this.pbRaceFullMarathon = pbRaceFullMarathon;
    }

    public void setPbRaceHalfMarathon(int pbRaceHalfMarathon) {
        this.pbRaceHalfMarathon = pbRaceHalfMarathon;
    }


    /**
     * Static nested holder whose entries may each be null; when only fullMarathon was set,
     * getHalfMarathon returns null.
     */
    public static class UserPBRaceBean {

        public WantRaceEntity.RunsCareerDataModelsBean fullMarathon;
        public WantRaceEntity.RunsCareerDataModelsBean halfMarathon;


        public WantRaceEntity.RunsCareerDataModelsBean getFullMarathon() {
            return fullMarathon;
        }

        public WantRaceEntity.RunsCareerDataModelsBean getHalfMarathon() {
            return halfMarathon;
        }

        /**
         * Stores the reference as given, so later changes to the passed bean show through
         * getFullMarathon.
         */
        public void setFullMarathon(WantRaceEntity.RunsCareerDataModelsBean fullMarathon) {
            this.fullMarathon = fullMarathon;
        }

        public void setHalfMarathon(WantRaceEntity.RunsCareerDataModelsBean halfMarathon) {
            this.halfMarathon = halfMarathon;
        }


    }

    /**
     * Counts are stored, not computed: totalCount is not derived from halfMarathon, fullMarathon
     * and otherCount, so values 2, 1 and 3 with totalCount never set still read 0.
     */
    public static class UserRaceCountBean {

        public int halfMarathon;
        public int otherCount;
        public int fullMarathon;
        public int totalCount;

        public int getHalfMarathon() {
            return halfMarathon;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public int getFullMarathon() {
            return fullMarathon;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setHalfMarathon(int halfMarathon) {
            this.halfMarathon = halfMarathon;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }

        public void setFullMarathon(int fullMarathon) {
            this.fullMarathon = fullMarathon;
        }

        /**
         * Overwrites totalCount only; callers that change the other counts must update it
         * themselves to keep any total consistent.
         */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }


}
