/*
 * Holds one run's data as a Serializable bean: distances, durations, timestamps and JSON-text
 * payloads such as heart rate, pause and step samples, plus fraud, privacy and match metadata.
 * Most fields carry DBFlow @Column annotations, while the two run-type constants and uid carry
 * afinal's @Transient instead; the class itself does not extend a DBFlow model. A few derived
 * checks read the stored fields: hasHeartrates inspects the heart-rate text, isFull tests
 * stepcontent, needSync tests the sign of fid, and the fraud helpers compare fraudSubStatus
 * against the FraudSubStatus codes. hashCode mixes a fixed subset of fields through the static
 * hash helper.
 */
package co.evterix.app.domain;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.annotation.Column;

import java.io.Serializable;
import java.util.Arrays;

import net.tsz.afinal.annotation.sqlite.Transient;

public class RunRecord implements Serializable {

    @Transient
    public static final int RUN_OUTDOOR = 1;

    @Transient
    public static final int RUN_INDOOR = 7;


    /**
     * 跑步领域
     */
    public String solnoLioName;

    public String solnoLioId;

    public String getSolnoLioName() {
        return solnoLioName;
    }

    public void setSolnoLioName(String solnoLioName) {
        this.solnoLioName = solnoLioName;
    }

    public String getSolnoLioId() {
        return solnoLioId;
    }

    public void setSolnoLioId(String solnoLioId) {
        this.solnoLioId = solnoLioId;
    }

    /**
     * Codes for fraudSubStatus. The value 3 equals 1 | 2, the fraud and time-conflict codes
     * together, but the helper methods compare whole values with ==, so a stored code must match
     * exactly.
     */
    public static class FraudSubStatus {
        public static final int NORMAL = 0;
        public static final int FRAUD = 1;
        public static final int TIME_CONFLICT = 2;
        public static final int FRAUD_AND_TIME_CONFLICT = 3;
    }

    public int fid;
    /**
     * meter and second are plain ints with no unit conversion in this class, and both feed
     * hashCode.
     */
    @Column
    public int meter;
    @Column
    public int second;
    @Column
    public String memo;
    @Column
    public String runid;

    /**
     * 成长值
     */
    @Column
    public String treasure;

    /**
     * 海报
     */
    @Column
    public int postRunId;

    @Column
    public String coverImg;

    /**
     * 这次跑步接近个人纪录、跟上次跑步相比的变化信息
     */
    @Column
    public String personalBest;

    @Column
    public String runImg;

    /**
     * GPS修正后的路程
     */
    @Column
    public int proofreadMeter;

    /**
     * isFull returns true as soon as this field is non-null.
     */
    @Column
    public String stepcontent; // 二进制
    @Column
    public String altitude; // 海拔
    @Column
    public String content;
    @Column
    public int daka;
    /**
     * Deprecated, but it is still stored, printed by toString and reachable through the deprecated
     * accessors.
     */
    @Deprecated()
    @Column
    public int calorie;

    /**
     * lasttime enters hashCode, while starttime does not.
     */
    @Column
    public long lasttime;

    @Column
    public long starttime;
    /**
     * 每公里完成时间
     */
    @Column
    public String kilonNodeTime;
    /**
     * 暂停点出现次数[{"latitude":"","longitude":"","countdown":4}]
     */
    @Column
    public String pause;

    /**
     * 步频数据 [{"step":"","times":""}]
     */
    @Column
    public String stepremark;
    /**
     * 微信链接
     */
    @Column
    public String weixinurl;
    /**
     * 作弊标记 0：真跑 其他：作弊
     */
    @Column
    public int is_fraud;

    /**
     * 作弊时间冲突 两个字段共同作用才有下面四个状态 1:作弊 2:时间冲突 3:作弊加时间冲突
     */
    @Column
    public int fraudSubStatus;
    /**
     * 是否是私密跑
     */
    @Column
    public int is_private;

    /**
     * 是否显示时刻
     */
    @Column
    public int is_nomoment = 1;
    /**
     * 跑步类型 1：户外 2：健走 7：跑步机
     */
    @Column
    public int runType = 1;

    /**
     * 配速采样间隔 5:5秒一次 0:3秒一次
     */
    @Column
    public int sampleinterval = 5;
    /**
     * 步数
     */
    @Column
    public int totalsteps = 0;


    /**
     * 使用跑鞋
     */
    @Column
    public int userShoeId;

    /**
     * 使用跑鞋信息，json格式
     */
    @Column
    public String userShoeInfo;

    /**
     * 来源 1:android 2:ios 3:检测神器 4:器械
     */
    @Column
    public String source;

    // 跑步国家
    @Column
    public String country;

    // 跑步省份
    @Column
    public String province;

    // 跑步城市
    @Column
    public String city;

    /**
     * 1.跑步 8.跑步事件 2.健步 9.健步事件 3.参赛任务 4.网易云推步服务
     */
    @Column
    public int event;

    /**
     * 用户心率数据，json格式 [{"timestamp":"","bpm":""},...]
     */
    @Column
    public String heartRate;

    /**
     * 心率来源[0蓝牙设备-新/1蓝牙设备/2apple watch/3跑步机]
     */
    @Column
    public String heartratesource;

    /**
     * 跑步比赛Id
     */
    @Column
    public int matchid;

    /**
     * 比赛名
     */
    @Column
    public String matchname;

    /**
     * 课程id
     */
    @Column
    public int courseid;

    /**
     * 课程名
     */
    @Column
    public String coursename;

    /**
     * 是否完成比赛 2:该轨迹为跑者选取作为比赛轨迹 1:完成比赛 0:未完成
     */
    @Column
    public String ismatchcompleted;

    @Transient
    public int uid;

    /**
     * 跑步事件参数
     */
    @Column
    public String extras;

    /**
     * 跑步比赛跑道Id
     */
    @Column
    public int trackId;

    @Column
    public String timeDistance;

    /**
     * ai 训练 id
     */
    public String aiTrainingId;

    /**
     * ai 结果字符串
     */
    @Column
    public String trainResultStr;

    /**
     * 当前天气
     */
    @Column
    public String weather;

    /*****
     * 马拉松赛事id
     */
    @Column
    public long marathonId;
    /*****
     * 马拉松赛事跑道id
     */
    @Column
    public long marathonTrackId;

    /**
     * Wraps Arrays.hashCode over the varargs array, boxing primitives; a null element counts as 0,
     * and the empty call hash() returns 1. For example, hash(1, 2) runs 31 * 1 + 1 = 32, then 31 *
     * 32 + 2 = 994, so swapping the arguments changes the result.
     */
    public static int hash(Object... os) {
        return Arrays.hashCode(os);
    }

    public String getAiTrainingId() {
        return aiTrainingId;
    }

    public void setAiTrainingId(String aiTrainingId) {
        this.aiTrainingId = aiTrainingId;
    }

    public String getTrainResultStr() {
        return trainResultStr;
    }

    public void setTrainResultStr(String trainResultStr) {
        this.trainResultStr = trainResultStr;
    }

    public String getTimeDistance() {
        return timeDistance;
    }

    public void setTimeDistance(String timeDistance) {
        this.timeDistance = timeDistance;
    }

    public String getHeartratesource() {
        return heartratesource;
    }

    public void setHeartratesource(String heartratesource) {
        this.heartratesource = heartratesource;
    }

    public String getExtras() {
        return extras;
    }

    /**
     * 是否是蛋跑 true 为蛋跑
     */
    @Column
    public boolean isEggMode;

    /**
     * The field and its getter share the name isEggMode; setEggMode writes the same field.
     */
    public boolean isEggMode() {
        return isEggMode;
    }

    public void setEggMode(boolean eggMode) {
        isEggMode = eggMode;
    }

    public String getTurnSpeed() {
        return turnSpeed;
    }

    public void setTurnSpeed(String turnSpeed) {
        this.turnSpeed = turnSpeed;
    }

    /**
     * 转速
     * - 单位：转/分钟
     */
    @Column
    public String turnSpeed;

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getIsmatchcompleted() {
        return ismatchcompleted;
    }

    public void setIsmatchcompleted(String ismatchcompleted) {
        this.ismatchcompleted = ismatchcompleted;
    }

    public String getKilonNodeTime() {
        return kilonNodeTime;
    }

    public void setKilonNodeTime(String kilonNodeTime) {
        this.kilonNodeTime = kilonNodeTime;
    }

    public String getHeartRate() {

        return heartRate;
    }

    /**
     * hasHeartrates reads this text, so storing null, an empty string or [] makes the record
     * report no heart-rate data.
     */
    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getRunImg() {
        return this.runImg;
    }

    public void setRunImg(String runImg) {
        this.runImg = runImg;
    }

    public String getPersonalBest() {
        return personalBest;
    }

    public void setPersonalBest(String personalBest) {
        this.personalBest = personalBest;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getPostRunId() {
        return postRunId;
    }

    public void setPostRunId(int postRunId) {
        this.postRunId = postRunId;
    }

    public int getRunType() {
        return runType;
    }

    /**
     * Accepts any int with no check; RUN_OUTDOOR and RUN_INDOOR are the only named codes in this
     * class.
     */
    public void setRunType(int runType) {
        this.runType = runType;
    }

    public int getSampleinterval() {
        return sampleinterval;
    }

    /**
     * The field starts at 5; this overwrites it without any range check.
     */
    public void setSampleinterval(int sampleinterval) {
        this.sampleinterval = sampleinterval;
    }


    public int getTotalsteps() {
        return totalsteps;
    }

    public void setTotalsteps(int totalsteps) {
        this.totalsteps = totalsteps;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Null or empty text gives false through TextUtils.isEmpty. Otherwise only the exact string []
     * counts as no data, so [ ] with a space, or [{}], still returns true.
     */
    public boolean hasHeartrates() {
        if (TextUtils.isEmpty(heartRate)) {
            return false;
        } else {
            return !"[]".equals(heartRate);
        }
    }

    public int getProofreadMeter() {
        return proofreadMeter;
    }

    public void setProofreadMeter(int proofreadMeter) {
        this.proofreadMeter = proofreadMeter;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRunid() {
        return runid;
    }

    public void setRunid(String runid) {
        this.runid = runid;
    }

    @Deprecated
    public int getCalorie() {
        return calorie;
    }

    @Deprecated
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getMeter() {
        return meter;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getStepcontent() {
        return stepcontent;
    }

    /**
     * Only tests stepcontent for null, so an empty string still counts as full.
     */
    public boolean isFull() {
        return stepcontent != null;
    }

    /**
     * Passing null makes isFull return false; any string, even an empty one, makes it true.
     */
    public void setStepcontent(String content) {
        this.stepcontent = content;
    }

    public int getDaka() {
        return daka;
    }

    public void setDaka(int daka) {
        this.daka = daka;
    }

    public String getStepremark() {
        return stepremark;
    }

    public void setStepremark(String stepremark) {
        this.stepremark = stepremark;
    }

    /**
     * Exposes weixinurl under a shorter name; setUrl writes the same field.
     */
    public String getUrl() {
        return weixinurl;
    }

    public void setUrl(String weixinurl) {
        this.weixinurl = weixinurl;
    }

    public int getIs_fraud() {
        return is_fraud;
    }

    /**
     * isFraud reads this value; fraudSubStatus is set separately and is not touched here.
     */
    public void setIs_fraud(int is_fraud) {
        this.is_fraud = is_fraud;
    }

    public int getFraudSubStatus() {
        return fraudSubStatus;
    }

    /**
     * Takes any int. Only the four FraudSubStatus codes are recognized by the helpers below; any
     * other value makes isOnlyFraud, isOnlyTimeConflict, isFraudAndTimeConflict and isTimeConflict
     * all return false.
     */
    public void setFraudSubStatus(int fraudSubStatus) {
        this.fraudSubStatus = fraudSubStatus;
    }

    /**
     * True only for code 1; a record with code 3 returns false here, even though that code
     * includes fraud.
     */
    public boolean isOnlyFraud() {
        return this.fraudSubStatus == FraudSubStatus.FRAUD;
    }

    /**
     * True only for code 2, not for the combined code 3; isTimeConflict covers both.
     */
    public boolean isOnlyTimeConflict() {
        return this.fraudSubStatus == FraudSubStatus.TIME_CONFLICT;
    }

    /**
     * Matches code 3 alone; codes 1 and 2 return false here.
     */
    public boolean isFraudAndTimeConflict() {
        return this.fraudSubStatus == FraudSubStatus.FRAUD_AND_TIME_CONFLICT;
    }

    /**
     * Reads is_fraud, not fraudSubStatus, so any nonzero is_fraud counts; is_fraud 0 with
     * fraudSubStatus 1 gives false here but true from isOnlyFraud.
     */
    public boolean isFraud() {
        return is_fraud != 0;
    }

    /**
     * Accepts code 2 or 3; for example, fraudSubStatus 3 returns true here and also from
     * isFraudAndTimeConflict.
     */
    public boolean isTimeConflict() {
        return fraudSubStatus == FraudSubStatus.TIME_CONFLICT
                || fraudSubStatus == FraudSubStatus.FRAUD_AND_TIME_CONFLICT;
    }

    public int getIs_nomoment() {
        return is_nomoment;
    }

    public void setIs_nomoment(int is_nomoment) {
        this.is_nomoment = is_nomoment;
    }

    public int getIs_private() {
        return is_private;
    }

    /**
     * isPrivate returns true only after this is given exactly 1.
     */
    public void setIs_private(int isPrivate) {
        this.is_private = isPrivate;
    }

    /**
     * Only the exact value 1 counts as private; 0, 2 or a negative value all return false.
     */
    public boolean isPrivate() {
        return is_private == 1;
    }

    public String getUserShoeInfo() {
        return userShoeInfo;
    }


    public void setUserShoeInfo(String userShoeInfo) {
        this.userShoeInfo = userShoeInfo;
    }

    public int getUserShoeId() {
        return userShoeId;
    }

    public void setUserShoeId(int userShoeId) {
        this.userShoeId = userShoeId;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public int getFid() {
        return fid;
    }

    /**
     * True only when fid is below zero; fid 0 and positive ids return false.
     */
    public boolean needSync() {
        return fid < 0;
    }

    /**
     * Setting a negative id makes needSync return true, and setting zero or a positive id makes it
     * return false.
     */
    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    /**
     * Mixes 13 fields in this fixed order. Changing any of them while the object sits in a
     * hash-based set or serves as a map key changes its hash, so the collection can no longer find
     * it. Fields outside the list, such as heartRate or uid, do not affect the hash.
     */
    @Override
    public int hashCode() {
        return hash(fid, meter, second, runid, lasttime, is_fraud, source, runType, matchid, matchname, courseid, coursename,
                ismatchcompleted);
    }

    @Override
    public String toString() {
        // Builds a multi-line debug string: string fields are wrapped in single quotes, null
        // fields print as null, and embedded newline characters split the output into groups of
        // fields.
        return "\nRunRecord{" +
                "solnoLioName='" + solnoLioName + '\'' +
                ", solnoLioId='" + solnoLioId + '\'' +
                ", fid=" + fid +
                "', meter=" + meter +
                ", second=" + second +
                ", memo='" + memo + '\'' +
                ", runid='" + runid + '\'' +
                "\n, postRunId=" + postRunId +
                ", runImg='" + runImg + '\'' +
                ", personalBest='" + personalBest + '\'' +
                ", proofreadMeter=" + proofreadMeter +
                ", stepcontent='" + stepcontent + '\'' +
                ", altitude='" + altitude + "'\n" +
                ", content='" + content + "'\n" +
                ", daka=" + daka +
                ", calorie=" + calorie +
                ", lasttime=" + lasttime +
                ", starttime=" + starttime +
                ", kilonNodeTime='" + kilonNodeTime + "'\n" +
                ", pause='" + pause + '\'' +
                ", stepremark='" + stepremark + '\'' +
                ", weixinurl='" + weixinurl + '\'' +
                ", is_fraud=" + is_fraud +
                ", fraudSubStatus=" + fraudSubStatus +
                ", is_private=" + is_private +
                ", is_nomoment=" + is_nomoment +
                ", userShoeId=" + userShoeId +
                ", userShoeInfo='" + userShoeInfo + "'\n" +
                ", source='" + source + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", event=" + event +
                ", runType=" + runType +
                ", sampleinterval=" + sampleinterval +
                ", totalsteps=" + totalsteps +
                ", heartRate='" + heartRate + '\'' +
                ", heartratesource='" + heartratesource + "'\n" +
                ", matchid=" + matchid +
                ", matchname='" + matchname + '\'' +
                ", courseid=" + courseid +
                ", coursename='" + coursename + '\'' +
                ", ismatchcompleted='" + ismatchcompleted + '\'' +
                ", uid=" + uid +
                ", extras='" + extras + "'\n" +
                ", timeDistance='" + timeDistance + "'\n" +
                ", aiTrainingId='" + aiTrainingId + '\'' +
                ", trainResultStr='" + trainResultStr + '\'' +
                ", weather='" + weather + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", marathonId=" + marathonId +
                ", treasure='" + treasure + '\'' +
                "\n, isEggMode=" + isEggMode +
                ", trackId=" + trackId +
                ", turnSpeed='" + turnSpeed + '\'' +
                '}';
    }

    public long getMarathonId() {
        return marathonId;
    }

    public void setMarathonId(long marathonId) {
        this.marathonId = marathonId;
    }

    public long getMarathonTrackId() {
        return marathonTrackId;
    }

    public void setMarathonTrackId(long marathonTrackId) {
        this.marathonTrackId = marathonTrackId;
    }

    public String getTreasure() {
        return treasure;
    }

    public void setTreasure(String treasure) {
        this.treasure = treasure;
    }

}
