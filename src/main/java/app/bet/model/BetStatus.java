package app.bet.model;

/**
 * Posted when the user created a class; status 1 means it was created.
 */
public class BetStatus {

    public int classId;
    public int status;

    public BetStatus(int classId, int status) {
        this.classId = classId;
        this.status = status;
    }

    public int getClassId() {
        return classId;
    }

    public boolean isEnabled() {
        return status == 1;
    }
}
