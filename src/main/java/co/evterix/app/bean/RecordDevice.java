/*
 * Plain data for one device record: model, system version, IP and client version strings default
 * to "", and the int fields start at 0 and are read only through getters.
 */
package co.evterix.app.bean;

// 设备记录
public class RecordDevice {
    public int fid;
    public String model = ""; // 手机型号
    public String sysversion = ""; // 系统版本
    public String ip = ""; // ip地址
    public String version = ""; // 客户端版本号
    public int lasttime; // 最后使用时间
    public int postid; // 动态id

    public int getFid() {
        return fid;
    }

    public String getIp() {
        return ip;
    }

    public int getLasttime() {
        return lasttime;
    }

    public String getModel() {
        return model;
    }

    public int getPostid() {
        return postid;
    }

    public String getSysversion() {
        return sysversion;
    }

    public String getVersion() {
        return version;
    }
}
