package co.evterix.middleware.bean.mission;

public class MissionSign {

    public int id;
    public int uid;
    public int days;
    public int isFirst;
    public int point;
    public int isAlert;
    public int currentDays;
    public String dayPointsStr;
    public int userPoint;

    public int getCurrentDays() {
        return currentDays;
    }

    public String getDayPointsStr() {
        return dayPointsStr;
    }

    public int getDays() {
        return days;
    }

    public int getId() {
        return id;
    }

    public int getIsAlert() {
        return isAlert;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public int getPoint() {
        return point;
    }

    public int getUid() {
        return uid;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setCurrentDays(int currentDays) {
        this.currentDays = currentDays;
    }

    public void setDayPointsStr(String dayPointsStr) {
        this.dayPointsStr = dayPointsStr;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }
}
