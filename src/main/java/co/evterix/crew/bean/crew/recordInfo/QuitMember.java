/*
 * Pairs a uid with an int quitTime, read and written through public fields or plain getters and
 * setters.
 */
package co.evterix.crew.bean.crew.recordInfo;

public class QuitMember {
    public int getQuitTime() {
        return quitTime;
    }

    public int getUid() {
        return uid;
    }

    public void setQuitTime(int quitTime) {
        this.quitTime = quitTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int quitTime;
    public int uid;
}
