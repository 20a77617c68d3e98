// Stand-in for the Lefu body-scale SDK (com.peng.ppscalelibrary): a device, so no radio work. It
// reports the readings set on it (setReading) to the listener of the running search.
package com.peng.ppscalelibrary.BleManager.Manager;

import android.content.Context;

import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    private static BleManager instance;

    public final Context context;
    public BleDataProtocoInterface listener;
    public BleUserModel user;
    public List<BleDeviceModel> devices = new ArrayList<>();
    public boolean continuous;
    public boolean searching;

    private BleManager(Context context) {
        this.context = context;
    }

    public static synchronized BleManager shareInstance(Context context) {
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    /**
     * Listens for readings from the given scales (any scale when the list is empty).
     */
    public void searchDevice(boolean isContinuous, List<BleDeviceModel> deviceList, BleUserModel userModel,
                             BleDataProtocoInterface protocolInterface) {
        continuous = isContinuous;
        devices = deviceList == null ? new ArrayList<BleDeviceModel>() : deviceList;
        user = userModel;
        listener = protocolInterface;
        searching = true;
    }

    public void stopSearch() {
        searching = false;
        listener = null;
    }

    /**
     * A reading from the scale: reported as in progress, then locked. A search that is not
     * continuous ends after one locked reading.
     */
    public void setReading(LFPeopleGeneral reading, BleDeviceModel device, boolean isOffline) {
        BleDataProtocoInterface target = listener;
        if (!searching || target == null) {
            return;
        }
        if (!devices.isEmpty() && !containsDevice(device)) {
            return;
        }
        if (user != null) {
            reading.applyUser(user);
        }
        target.deviceInfo(device);
        target.progressData(reading);
        if (!continuous) {
            stopSearch();
        }
        target.lockedData(reading, device, isOffline);
    }

    private boolean containsDevice(BleDeviceModel device) {
        for (BleDeviceModel item : devices) {
            if (item.deviceMac != null && device != null && item.deviceMac.equals(device.deviceMac)) {
                return true;
            }
        }
        return false;
    }
}
