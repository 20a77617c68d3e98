package com.norrono.bbcp;

/**
 * One entry of the device's log file list.
 */
public class DeviceLogFileInfo {
    public int fileId;
    public int activityTime;
    public int activityDistance;
    public boolean isWorkout;
    public int workoutId;
    public byte sportType;
}
