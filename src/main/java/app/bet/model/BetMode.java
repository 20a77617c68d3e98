package app.bet.model;

/**
 * Posted when the user joined a class; mode 1 means the join went through.
 */
public class BetMode {

    public int classId;
    public int mode;

    public BetMode(int classId, int mode) {
        this.classId = classId;
        this.mode = mode;
    }

    public int getClassId() {
        return classId;
    }

    public boolean isModeOn() {
        return mode == 1;
    }
}
