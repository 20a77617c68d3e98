package co.evterix.middleware.bean.mission;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Mission extends BaseModel {
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_GET = 3;
    public static final int STATUS_GO = 1;

    /**
     * 任务id
     */
    public int id;
    /**
     * 任务类型
     */
    public int missionType;
    /**
     * 任务状态  1-去完成 2-待领取 3-已完成
     */
    public int status;
    public int point;
    public int singlePoint;
    /**
     * 任务序号
     */
    public int seqNo;
    /**
     * 任务名称
     */
    public String missionName;
    /**
     * 任务描述
     */
    public String missionDesc;
    /**
     * 任务次数
     */
    public int missionNum;
    /**
     * 任务图片
     */
    public String missionIcon;
    /**
     * 任务刷新时间或有效时间
     */
    public int missionCycle;

    public int upTime;//上架时间
    public int downTime;//下架时间
    public int businessType;
    public String appVersion;
    public int itemType;
    /**
     * 跳转的地址
     */
    public String jumpUrl;

    public Mission(int missionType, int itemType) {
        this.missionType = missionType;
        this.itemType = itemType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getDownTime() {
        return downTime;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getMissionCycle() {
        return missionCycle;
    }

    public String getMissionDesc() {
        return missionDesc;
    }

    public String getMissionIcon() {
        return missionIcon;
    }

    public String getMissionName() {
        return missionName;
    }

    public int getMissionNum() {
        return missionNum;
    }

    public int getMissionType() {
        return missionType;
    }

    public int getPoint() {
        return point;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getSinglePoint() {
        return singlePoint;
    }

    public int getStatus() {
        return status;
    }

    public int getUpTime() {
        return upTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMissionCycle(int missionCycle) {
        this.missionCycle = missionCycle;
    }

    public void setMissionDesc(String missionDesc) {
        this.missionDesc = missionDesc;
    }

    public void setMissionIcon(String missionIcon) {
        this.missionIcon = missionIcon;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setMissionNum(int missionNum) {
        this.missionNum = missionNum;
    }

    public void setMissionType(int missionType) {
        this.missionType = missionType;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSinglePoint(int singlePoint) {
        this.singlePoint = singlePoint;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpTime(int upTime) {
        this.upTime = upTime;
    }
}
