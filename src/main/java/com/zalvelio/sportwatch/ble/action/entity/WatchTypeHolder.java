/*
 * Carries what a connected watch reported: its generation (0 for old, 1 for new), its model code
 * string and whether GPS is on. The constants name those generation values and the known model
 * codes.
 */
package com.zalvelio.sportwatch.ble.action.entity;

public class WatchTypeHolder {
    public static final int TYPE_OLD = 0;
    public static final int TYPE_NEW_C = 1;

    public static final String WATCH_S2 = "EZON0001";
    public static final String WATCH_S3 = "EZON0002";
    public static final String WATCH_BAND = "EZON0003";

    public static final String WATCH_G1 = "EZON0201";
    public static final String WATCH_G2 = "EZON0200";
    public static final String WATCH_G3 = "EZON0202";
    

    public int type;//0:老型号 1：新型号
    public String watch;//手表型号
    /**
     * Starts true, so GPS counts as on until setGpsOpen says otherwise.
     */
    public boolean gpsOpen = true;


    public int getType() {
        return type;
    }

    public String getWatch() {
        return watch;
    }

    public boolean isGpsOpen() {
        return gpsOpen;
    }

    public void setGpsOpen(boolean gpsOpen) {
        this.gpsOpen = gpsOpen;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

}
