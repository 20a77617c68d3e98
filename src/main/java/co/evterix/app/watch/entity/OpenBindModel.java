package co.evterix.app.watch.entity;

import java.io.Serializable;

/**
 * The user's bindings to third-party watches, scales and platforms as the server returns them; a
 * platform that is not bound is null.
 */
public class OpenBindModel implements Serializable {
    public OpenInfo lefu;
    public OpenInfo uaruninfo;
    public Garmininfo garmincninfo;
    public Garmininfo garmincominfo;
    public OpenInfo huamiinfo;
    public OpenInfo weloopinfo;
    public OpenInfo corosinfo;
    public Suuntoinfo suuntoinfo;
    public OpenInfo suuntozhinfo;
    public OpenInfo ezoninfo;
    public OpenInfo huaweihealthinfo;
    public OpenInfo jtour;
    public OpenInfo kingsmithinfo;

    /**
     * One binding: the shoe its runs are counted to.
     */
    public static class OpenInfo implements Serializable {
        public int userShoeId;
        public String userShoeName;
    }

    public static class Garmininfo extends OpenInfo {
    }

    public static class Suuntoinfo extends OpenInfo {
    }
}
