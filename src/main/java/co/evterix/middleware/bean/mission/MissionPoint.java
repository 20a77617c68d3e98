package co.evterix.middleware.bean.mission;

public class MissionPoint {

    public int id;
    public int recordTime;
    public int uid;
    public String bizNo;
    public String bizCode;
    public String bizDesc;
    public String type;
    public int points;
    public String bizTransactionNo;
    public String pointsYear;
    public String operator;
    public String remark;


    public String getBizCode() {
        return bizCode;
    }

    public String getBizDesc() {
        return bizDesc;
    }

    public String getBizNo() {
        return bizNo;
    }

    public String getBizTransactionNo() {
        return bizTransactionNo;
    }

    public int getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public int getPoints() {
        return points;
    }

    public String getPointsYear() {
        return pointsYear;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizDesc(String bizDesc) {
        this.bizDesc = bizDesc;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setBizTransactionNo(String bizTransactionNo) {
        this.bizTransactionNo = bizTransactionNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPointsYear(String pointsYear) {
        this.pointsYear = pointsYear;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
