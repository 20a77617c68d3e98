package co.evterix.app.watch.model;

/**
 * One run read from a watch: its file id on the device, distance and duration, where it came from,
 * the run id built from them, the record it was uploaded as (linkFid) and its sync state.
 */
public class DataInfo {
    public int infoid;
    public int meter;
    public int second;
    public long startTime;
    public long lastTime;
    public int fileType;
    public String from;
    public String runid;
    public int linkFid;
    /** 同步状态，见 DeviceDataSyncActivity */
    public int syc_type;
    /** 列表中是否勾选 */
    public boolean isCheck;
}
