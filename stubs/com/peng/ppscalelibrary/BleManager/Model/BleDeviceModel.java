// Stand-in for the Lefu body-scale SDK (com.peng.ppscalelibrary): a scale by its address and name.
package com.peng.ppscalelibrary.BleManager.Model;

public class BleDeviceModel {
    public String deviceMac;
    public String deviceName;

    public BleDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
