package co.evterix.middleware.bean.race;

/**
 * The user's "want to run" mark on one race.
 */
public class FollowEntity {

    public int raceId;

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }
}
