// Stand-in for the Lefu body-scale SDK (com.peng.ppscalelibrary): the enums the app uses.
package com.peng.ppscalelibrary.BleManager.Model;

public class BleEnum {

    public enum BleSex {
        Male,
        Female
    }

    public enum BleUnit {
        BLE_UNIT_KG,
        BLE_UNIT_LB,
        BLE_UNIT_JIN,
        BLE_UNIT_ST
    }
}
