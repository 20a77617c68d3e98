/*
 * Carries one run record between components: summary totals, identity and location fields, and
 * several per-sample series held as lists of arrays or boxed numbers. It maps to and from JSON
 * through fastjson annotations and travels between processes as a Parcelable. writeToParcel and
 * the Parcel constructor must write and read the fields in exactly the same order. Getters and
 * setters pass values straight through, except the sample interval, which falls back to 5 when
 * unset, and the outdoor check, which is derived from type.
 */
package co.evterix.app.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class RunInfo implements Parcelable {
    /**
     * Values of type. isOutDoorMode tests only against RUN_OUTDOOR, so RUN_INDOOR and any other
     * code count as not outdoor.
     */
    public static final int RUN_OUTDOOR = 1;
    public static final int RUN_INDOOR = 7;

    /**
     * Per-sample series whose element layouts are not interpreted in this class; they only pass
     * through getters, setters and the parcel.
     */
    public List<int[]> content;
    public List<Float> altitude;// 海拔
    public List<float[]> stepcontent; // 步频
    public List<int[]> stepremark;
    public List<Integer> heartrate; // 心率
    public List<Integer> timeDistance;
    public List<int[]> node;
    public List<int[]> pause;
    public String heartratesource;//心率来源
    public String url;
    public int fid;
    public int fraud;

    public int meter;
    public int second;    //总秒
    public int type;
    public int status;     //状态
    public int sampleinterval;//采样间隔
    /**
     * private is a Java keyword, so the field is named privateX and mapped to the JSON key
     * "private".
     */
    @JSONField(name = "private")
    public int privateX;    //是否公开
    public int totalsteps; //总步数
    public int climb;    //总爬升  海拔
    public int daka;
    public long endtime;//结束时间戳
    public long starttime;//开始时间戳
    public long marathonId;//马拉松ID

    public String runid;
    public int uid;
    public String source;
    public String province;//省
    public String city;//市
    public boolean outdoorToIndoor; //由户外转为室内的路跑
    public boolean isEggMode;
    public String unlockEgg;

    public boolean isEggMode() {
        return isEggMode;
    }

    public void setEggMode(boolean eggMode) {
        isEggMode = eggMode;
    }

    public String getUnlockEgg() {
        return unlockEgg;
    }

    public void setUnlockEgg(String unlockEgg) {
        this.unlockEgg = unlockEgg;
    }

    public long getMarathonId() {
        return marathonId;
    }

    public void setMarathonId(long marathonId) {
        this.marathonId = marathonId;
    }

    public boolean isOutdoorToIndoor() {
        return outdoorToIndoor;
    }

    public void setOutdoorToIndoor(boolean outdoorToIndoor) {
        this.outdoorToIndoor = outdoorToIndoor;
    }

    public List<Integer> getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(List<Integer> heartrate) {
        this.heartrate = heartrate;
    }

    public List<Integer> getTimeDistance() {
        return timeDistance;
    }

    public void setTimeDistance(List<Integer> timeDistance) {
        this.timeDistance = timeDistance;
    }

    public List<int[]> getPause() {
        return pause;
    }

    public void setPause(List<int[]> pause) {
        this.pause = pause;
    }

    public List<int[]> getNode() {
        return node;
    }

    public void setNode(List<int[]> node) {
        this.node = node;
    }

    /**
     * Derived from type and excluded from JSON output, so it is never written as a stored field.
     */
    @JSONField(serialize = false)
    public boolean isOutDoorMode() {
        return type == RUN_OUTDOOR;
    }

    public String getRunid() {
        return runid;
    }

    public void setRunid(String runid) {
        this.runid = runid;
    }

    public List<Float> getAltitude() {
        return altitude;
    }

    public void setAltitude(List<Float> altitude) {
        this.altitude = altitude;
    }

    public List<float[]> getStepcontent() {
        return stepcontent;
    }

    public void setStepcontent(List<float[]> stepcontent) {
        this.stepcontent = stepcontent;
    }

    public List<int[]> getStepremark() {
        return stepremark;
    }

    public void setStepremark(List<int[]> stepremark) {
        this.stepremark = stepremark;
    }

    /**
     * Replaces a zero interval with 5 and stores it, so the first call can change the object. A
     * record parcelled in with 0 keeps 0 in the raw field until this getter runs.
     */
    public int getSampleinterval() {
        if (sampleinterval == 0) {
            sampleinterval = 5;
        }
        return sampleinterval;
    }

    public void setSampleinterval(int sampleinterval) {
        this.sampleinterval = sampleinterval;
    }

    public List<int[]> getContent() {
        return content;
    }

    public void setContent(List<int[]> content) {
        this.content = content;
    }

    public int getMeter() {
        return meter;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getPrivateX() {
        return privateX;
    }

    public void setPrivateX(int privateX) {
        this.privateX = privateX;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Required by the Parcelable contract. Rebuilding goes through the Parcel constructor, and
     * newArray only allocates an empty array of the given length.
     */
    public static final Creator<RunInfo> CREATOR = new Creator<RunInfo>() {
        @Override
        public RunInfo createFromParcel(Parcel in) {
            return new RunInfo(in);
        }

        @Override
        public RunInfo[] newArray(int size) {
            return new RunInfo[size];
        }
    };

    public int getFraud() {
        return fraud;
    }

    public void setFraud(int fraud) {
        this.fraud = fraud;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    /**
     * Starts the sample interval at 5, the same default the getter falls back to.
     */
    public RunInfo() {
        sampleinterval = 5;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTotalsteps() {
        return totalsteps;
    }

    public void setTotalsteps(int totalsteps) {
        this.totalsteps = totalsteps;
    }

    public int getClimb() {
        return climb;
    }

    public void setClimb(int climb) {
        this.climb = climb;
    }

    public int getDaka() {
        return daka;
    }

    public void setDaka(int daka) {
        this.daka = daka;
    }

    public String getHeartratesource() {
        return heartratesource;
    }

    public void setHeartratesource(String heartratesource) {
        this.heartratesource = heartratesource;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same sequence, so
     * adding, removing or reordering a field must change both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fid);
        dest.writeInt(fraud);
        dest.writeInt(meter);
        dest.writeInt(privateX);
        dest.writeString(runid);
        dest.writeInt(second);
        dest.writeString(source);
        dest.writeInt(type);
        dest.writeInt(uid);
        dest.writeLong(endtime);
        dest.writeLong(starttime);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeInt(sampleinterval);
        // The series lists sit between the scalar fields; the reader recreates each one as a new
        // ArrayList at this same point in the sequence.
        dest.writeList(content);
        dest.writeList(altitude);
        dest.writeList(stepcontent);
        dest.writeList(stepremark);
        dest.writeList(heartrate);
        dest.writeList(timeDistance);
        dest.writeList(node);
        dest.writeList(pause);
        dest.writeInt(daka);
        dest.writeInt(totalsteps);
        dest.writeInt(climb);
        dest.writeString(heartratesource);
        // Booleans are written as 1 for true and 0 for false, matching the == 1 checks in the
        // reader.
        dest.writeInt(outdoorToIndoor ? 1 : 0);
        dest.writeLong(marathonId);
        dest.writeInt(isEggMode ? 1 : 0);
        dest.writeString(unlockEgg);
    }

    /**
     * Reads the fields in writeToParcel order. sampleinterval is taken as written, without the
     * fallback to 5.
     */
    public RunInfo(Parcel in) {
        fid = in.readInt();
        fraud = in.readInt();
        meter = in.readInt();
        privateX = in.readInt();
        runid = in.readString();
        second = in.readInt();
        source = in.readString();
        type = in.readInt();
        uid = in.readInt();
        endtime = in.readLong();
        starttime = in.readLong();
        province = in.readString();
        city = in.readString();
        url = in.readString();
        status = in.readInt();
        sampleinterval = in.readInt();

        // Each list is created empty and then filled by readList, which appends the stored
        // elements. The class loaders come from array and boxed types, which is enough to resolve
        // those values.
        content = new ArrayList<>();
        in.readList(content, int[].class.getClassLoader());
        altitude = new ArrayList<>();
        in.readList(altitude, Float.class.getClassLoader());
        stepcontent = new ArrayList<>();
        in.readList(stepcontent, float[].class.getClassLoader());
        stepremark = new ArrayList<>();
        in.readList(stepremark, int[].class.getClassLoader());
        heartrate = new ArrayList<>();
        in.readList(heartrate, Integer.class.getClassLoader());
        timeDistance = new ArrayList<>();
        in.readList(timeDistance, Integer.class.getClassLoader());
        node = new ArrayList<>();
        in.readList(node, int[].class.getClassLoader());
        pause = new ArrayList<>();
        in.readList(pause, int[].class.getClassLoader());

        daka = in.readInt();
        totalsteps = in.readInt();
        climb = in.readInt();
        heartratesource = in.readString();
        // Any value other than 1 decodes as false.
        outdoorToIndoor = in.readInt() == 1;
        marathonId = in.readLong();
        isEggMode = in.readInt() == 1;
        unlockEgg = in.readString();
    }
}
