/*
 * Holds one member's check-in entry for a ranked list: rank position, user id, name, photo,
 * distance, a check-in time, a pace and a run duration. The fields are public and also reachable
 * through the getters and setters, so both access styles read and write the same values. Nothing
 * is validated or derived here.
 */
package co.evterix.crew.bean.crew.mock;

public class CheckInMember{

    public int rank;
    public int uid;
    public String name;
    public String photo;
    public float distance;
    public int checkinTime;
    public int pace;
    public int runDuration;

    /**
     * The no-argument constructor leaves every number at 0 and name and photo null, so values must
     * come in through the setters or the public fields.
     */
    public CheckInMember() {
    }

    /**
     * This shorter constructor leaves checkinTime, pace and runDuration at 0. Code reading those
     * values cannot tell an unset 0 from a real 0.
     */
    public CheckInMember(int rank, int uid, String name, String photo, float distance) {
        this.rank = rank;
        this.uid = uid;
        this.name = name;
        this.photo = photo;
        this.distance = distance;
    }

    public CheckInMember(int rank, int uid, String name, String photo, float distance, int checkinTime, int pace, int runDuration) {
        this.rank = rank;
        this.uid = uid;
        this.name = name;
        this.photo = photo;
        this.distance = distance;
        this.checkinTime = checkinTime;
        this.pace = pace;
        this.runDuration = runDuration;
    }

    public int getCheckinTime() {
        return checkinTime;
    }

    public float getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public int getPace() {
        return pace;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRank() {
        return rank;
    }

    public int getRunDuration() {
        return runDuration;
    }

    public int getUid() {
        return uid;
    }

    public void setCheckinTime(int checkinTime) {
        this.checkinTime = checkinTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRunDuration(int runDuration) {
        this.runDuration = runDuration;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
