/*
 * An event carrying one mutable int fid, read and written through a getter and setter.
 */
package co.evterix.app.eventbus;

public class RunRecordDownLoadEvent {

    public int fid;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
