/*
 * Event carrying an fid and a mode string. getName returns the mode, and toString prints both: fid
 * 7 with mode "a" gives {fid=7, 'a'}.
 */
package middleware.model.detail;

public class CoverImgSnapshotEvent {

    public int fid;

    public String mode;

    public CoverImgSnapshotEvent(int fid, String mode) {
        this.mode = mode;
        this.fid = fid;
    }

    public String getName() {
        return mode;
    }

    @Override
    public String toString() {
        return "{" +
                "fid=" + fid +
                ", '" + mode + '\'' +
                '}';
    }

}
