// Stand-in for the Lefu body-scale SDK (com.peng.ppscalelibrary): the app's listener for readings.
package com.peng.ppscalelibrary.BleManager.Interface;

import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

public interface BleDataProtocoInterface {
    void progressData(LFPeopleGeneral bodyDataModel);

    void lockedData(LFPeopleGeneral bodyDataModel, BleDeviceModel deviceModel, boolean isOffline);

    void deviceInfo(BleDeviceModel deviceModel);

    void historyData(boolean isHistory, LFPeopleGeneral bodyDataModel, String date);
}
