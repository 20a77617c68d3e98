/*
 * Holds the server's reply for one claimed mission reward: the mission id, the points and a status
 * code, as plain fields with getters and setters.
 */
package co.evterix.middleware.bean.mission;

/**
 * 领取任务奖励的结果
 */
public class MissionGetPoint {

    public int missionId;
    public int point;
    public int status;

    public int getMissionId() {
        return missionId;
    }

    public int getPoint() {
        return point;
    }

    public int getStatus() {
        return status;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
