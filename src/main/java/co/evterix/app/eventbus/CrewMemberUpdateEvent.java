package co.evterix.app.eventbus;

/**
 * Posted when a member of a crew changes; type tells how (1 joined, 2 removed).
 */
public class CrewMemberUpdateEvent {
    public int crewid;
    public int uid;
    public int type;

    public CrewMemberUpdateEvent(int crewid, int uid, int type) {
        this.crewid = crewid;
        this.uid = uid;
        this.type = type;
    }
}
