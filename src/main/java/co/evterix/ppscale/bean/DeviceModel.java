/*
 * Plain holder for a device's id, MAC text and name, with public fields plus getters and setters;
 * nothing is checked, so any field may be null.
 */
package co.evterix.ppscale.bean;

public class DeviceModel {
    public Long id;
    public String deviceMac;       //  设备mac
    public String deviceName;     //  设备名称


    public DeviceModel(Long id, String deviceMac, String deviceName) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Long getId() {
        return id;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DeviceModel() {
    }

    /**
     * Leaves id null, as the no-argument constructor does for all three fields.
     */
    public DeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }


}
