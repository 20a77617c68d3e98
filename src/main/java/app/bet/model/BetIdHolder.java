package app.bet.model;

/**
 * Posted with the id of the class the user graduated from.
 */
public class BetIdHolder {

    public int classId;

    public BetIdHolder(int classId) {
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }
}
