/*
 * Carries a coach's id, nickname and avatar URL as plain fields with getters and setters, and
 * contains no logic.
 */
package co.evterix.middleware.bean.jiran;

/**
 * The coach who gives a course.
 */
public class Coach {
    public long coachId;
    public String nick;
    public String faceUrl;

    public long getCoachId() {
        return coachId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
