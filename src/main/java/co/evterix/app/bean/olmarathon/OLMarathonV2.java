/*
 * Models one online race both as a Gson-mapped object and as a DBFlow model; the persisted fields
 * are the ones marked @Column, and id and payCount carry no such mark. Status questions are
 * answered from the status string, whose phase order is fixed by STATUS_LIST, and from times held
 * as Unix seconds. The label helpers turn applyMeter, or subjectCode when applyMeter is null, into
 * a distance label, and getTrackId reads one entry from a JSON object kept as a string. The appeal
 * checks combine the status with raceEndTime and the current clock.
 */
package co.evterix.app.bean.olmarathon;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import app.util.SystemUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class OLMarathonV2
        extends BaseModel {

    public static final int FLAG_OLD = 0;
    public static final int FLAG_NEW = 1;

    public static final int APPEAL_FAIL = 3;//失败
    public static final int APPEAL_SUCCESS = 2;//成功
    public static final int APPEALING = 4;//申诉中

    public static final int DID_NOT_FINISH_RACE = 0;//该用户未完赛
    public static final int FINISH_RACE = 1;//该用户已完赛

    public static final String BEFORE_RACE = "before_race";//开始前
    public static final String AFTER_RACE = "after_race";//结束后

    public static final String PRE_HOT = "pre_hot"; // 赛前预热
    public static final String APPLYING = "applying"; //报名中
    public static final String RACING = "racing"; //进行中

    /**
     * Phases in the order they occur; isApplyEnd and isApplyStarted compare positions in this
     * list, so reordering it changes their answers. A status not in the list has index -1.
     */
    public final static List<String> STATUS_LIST = Arrays.asList(PRE_HOT, APPLYING, BEFORE_RACE, RACING, AFTER_RACE);

    public static final int RACE_TYPE_MARATHON = 1;
    public static final int RACE_TYPE_RUN = 2;

    public int id;
    @Column
    public String marathonName = "";
    @Column
    public String subjectName = "";
    @Column
    public String subjectCode = "";
    @Column
    public String commonProblemUrl = "";
    /**
     * Gson reads this from the JSON key marathonStatus. The status helpers call status.equals, so
     * it must not be null.
     */
    @SerializedName("marathonStatus")
    @Column
    public String status = ""; // 赛事状态，取值见上述常量
    /**
     * Times here and below are Unix seconds held in int: isCrossYear multiplies them by 1000L and
     * isOverAppealTime compares them with the current time in seconds.
     */
    @Column
    public int applyStartTime; // 报名开始结束时间
    @Column
    public int applyEndTime;
    @Column
    public String raceKvUrl = "";//赛底图
    @Column
    public int applyNum;
    @Column
    public String jumpUrl = "";//用于快捷跳转
    @Column
    public String raceDetailInfoUrl = "";//详细信息
    @Column
    public String preArticleUrl = "";//友情提示url
    @Column
    public String disclaimerUrl = "";//免责声明url
    @Column
    public String prizeIcon = "";//获奖 icon url
    @Column
    public int isClose;//是否是闭赛的
    @Column
    public int isApply;//是否已报名
    @Column
    public int applyId; // 赛事报名ID
    /**
     * Read by isAppealPass, which tests for 2, and by isFinish, which tests for 1.
     */
    @Column
    public int applyStatus;//申诉标志

    @Column
    public int marathonId;

    public int payCount;

    //版本管理
    @Column
    public int compatibleVerAndroid;

    //缓存取旧数据标识
    @Column
    public int dataFlag;

    @Column
    public int raceStartTime;
    @Column
    public int raceEndTime;
    @Column
    public long finishTime;
    @Column
    public String upgradeTipsUrl;

    @Column
    public String trackId;//JSON，如 {192:89}

    @Column
    public String cardColor;
    @Column
    public String cardFontColor;
    @Column
    public String cardChangeColor;

    @Column
    public int raceType;

    // 赛前预热开始结束时间
    @Column
    public int preHotStart;
    @Column
    public int preHotEnd;

    /**
     * Boxed so that null can mean no distance was given; the label helpers then fall back to
     * subjectCode.
     */
    @Column
    public Integer applyMeter;//报名距离,单位:m

    public OLMarathonV2() {

    }

    public OLMarathonV2(int marathonId) {
        this.marathonId = marathonId;
    }

    /**
     * With a null applyMeter, maps subjectCode three, five, ten, half or full to a label, and
     * anything else to an empty string. Otherwise, below 20000 m it gives whole kilometres by
     * integer division, below 40000 m the half marathon label, and the full label above that.
     * Example: 7500 → 7公里, 21097 → half, 42195 → full. Any exception yields an empty string.
     */
    public String getApplyMeterStr() {
        try {
            int applyMeter;
            if (this.applyMeter == null) {
                if (!TextUtils.isEmpty(subjectCode)) {
                    if ("three".equals(subjectCode)) {
                        return "3公里";
                    } else if ("five".equals(subjectCode)) {
                        return "5公里";
                    } else if ("ten".equals(subjectCode)) {
                        return "10公里";
                    } else if ("half".equals(subjectCode)) {
                        return "半程马拉松";
                    } else if ("full".equals(subjectCode)) {
                        return "全程马拉松";
                    }
                }
                return "";
            } else {
                applyMeter = this.applyMeter;
            }
            if (applyMeter < 20000) {
                return applyMeter / 1000 + "公里";
            } else if (applyMeter < 40000) {
                return "半程马拉松";
            } else {
                return "全程马拉松";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same rules as getApplyMeterStr, but with the short half and full labels.
     */
    public String getApplyMeterStr2() {
        try {
            int applyMeter;
            if (this.applyMeter == null) {
                if (!TextUtils.isEmpty(subjectCode)) {
                    if ("three".equals(subjectCode)) {
                        return "3公里";
                    } else if ("five".equals(subjectCode)) {
                        return "5公里";
                    } else if ("ten".equals(subjectCode)) {
                        return "10公里";
                    } else if ("half".equals(subjectCode)) {
                        return "半马";
                    } else if ("full".equals(subjectCode)) {
                        return "全马";
                    }
                }
                return "";
            } else {
                applyMeter = this.applyMeter;
            }
            if (applyMeter < 20000) {
                return applyMeter / 1000 + "公里";
            } else if (applyMeter < 40000) {
                return "半马";
            } else {
                return "全马";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getCardChangeColor() {
        return cardChangeColor;
    }

    public String getCardColor() {
        return cardColor;
    }

    public String getCardFontColor() {
        return cardFontColor;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getMarathonId() {
        return marathonId;
    }

    public String getMarathonName() {
        return marathonName;
    }

    public int getPayCount() {
        return payCount;
    }

    public int getRaceEndTime() {
        return raceEndTime;
    }

    public int getRaceStartTime() {
        return raceStartTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The contains test matches any substring, so it only guards the JSON parse, and the value
     * must still come from a real key. Example: with {"192":"89"}, id 192 gives 89, while id 9
     * passes contains, finds no key, optString returns an empty string, parseInt throws and the
     * result stays 0. A null string or a parse error also gives 0.
     */
    public int getTrackId(int solnoLioId) {
        int projectId = 0;
        try {
            if (trackId != null && trackId.contains(solnoLioId + "")) {
                JSONObject jsonObject = new JSONObject(trackId);
                projectId = Integer.parseInt(jsonObject.optString(solnoLioId + ""));
            }
        } catch (Exception e) {
        }
        return projectId;
    }

    public boolean isAppealPass() {
        return this.applyStatus == APPEAL_SUCCESS;
    }

    public boolean isApplied() {
        return isApply == 1;
    }

    /**
     * 状态在报名中之后
     */
    public boolean isApplyEnd() {
        // APPLYING is at index 1, so this is true only for before_race, racing and after_race;
        // unknown statuses give -1 and return false.
        return OLMarathonV2.STATUS_LIST.indexOf(status) > OLMarathonV2.STATUS_LIST.indexOf(APPLYING);
    }

    /**
     * 在正式的申请时间及申请时间之后
     */
    public boolean isApplyStarted() {
        // Same comparison with >=, so applying itself also counts.
        return OLMarathonV2.STATUS_LIST.indexOf(status) >= OLMarathonV2.STATUS_LIST.indexOf(APPLYING);
    }

    public boolean isApplying() {
        return status.equals(APPLYING);
    }

    public boolean isClose() {
        return isClose == 1;
    }

    /**
     * Converts both second timestamps to milliseconds and compares their calendar years in the
     * device's default time zone; a race that starts late in one year and ends early in the next
     * gives true.
     */
    public boolean isCrossYear() {
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(raceStartTime * 1000L);
        int startYear = startCal.get(Calendar.YEAR);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(raceEndTime * 1000L);
        int endYear = endCal.get(Calendar.YEAR);

        return startYear != endYear;
    }

    public boolean isFinish() {
        return this.applyStatus == FINISH_RACE;
    }


    /**
     * True only once the status is after_race and while the five-day window after raceEndTime is
     * still open.
     */
    public boolean isInAppealTime() {
        return isRaceEnd() && !isOverAppealTime();
    }

    /**
     * Rows with dataFlag 0, which is also the int default, count as old cached data.
     */
    public boolean isOldData() {
        return dataFlag == OLMarathonV2.FLAG_OLD;
    }

    public boolean isOverAppealTime() {
        // Seconds, to match raceEndTime; 5 days is 432000 seconds, so this turns true once the
        // clock passes raceEndTime + 432000.
        int now = (int) (System.currentTimeMillis() / 1000);
        // 赛事结束后 5 天内可申诉
        int dis = 5 * 24 * 60 * 60;
        return now > raceEndTime + dis;
    }

    public boolean isPreHot() {
        return status.equals(PRE_HOT);
    }

    public boolean isRaceEnd() {
        return status.equals(OLMarathonV2.AFTER_RACE);
    }

    public boolean isRaceStarted() {
        return isRaceEnd() || status.equals(OLMarathonV2.RACING);
    }

    public boolean isRacing() {
        return status.equals(RACING);
    }

    /**
     * True when the installed app's version code is below the minimum stored in
     * compatibleVerAndroid.
     */
    public boolean needUpdate() {
        return SystemUtils.getVersionCode() < compatibleVerAndroid;
    }

    public void setCardChangeColor(String cardChangeColor) {
        this.cardChangeColor = cardChangeColor;
    }

    public void setCardColor(String cardColor) {
        this.cardColor = cardColor;
    }

    public void setCardFontColor(String cardFontColor) {
        this.cardFontColor = cardFontColor;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Stores the boolean as 1 or 0 to match isApplied, which tests isApply == 1.
     */
    public void setIsApply(boolean apply) {
        isApply = apply ? 1 : 0;
    }

    public void setMarathonName(String marathonName) {
        this.marathonName = marathonName;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setRaceEndTime(int raceEndTime) {
        this.raceEndTime = raceEndTime;
    }

    public void setRaceStartTime(int raceStartTime) {
        this.raceStartTime = raceStartTime;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public String toString() {
        // Prints only the name inside braces and quotes, e.g. {'Spring Run'}.
        return "{'" + marathonName + "'}";
    }

}
