package app.bodyscale.util

import app.util.KeyValueStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel

/**
 * The scales this user has measured on, kept in the personal store; an empty list lets the search
 * take any scale.
 */
class DeviceManager private constructor(private val sp: KeyValueStore) {

    fun getDeviceList(): MutableList<BleDeviceModel> {
        val json = sp.getString(KEY_DEVICES, "")
        if (json.isNullOrEmpty()) {
            return arrayListOf()
        }
        return Gson().fromJson(json, object : TypeToken<ArrayList<BleDeviceModel>>() {}.type)
    }

    companion object {

        const val KEY_DEVICES = "ppscale_devices"

        @JvmStatic
        fun getInstance(): DeviceManager = DeviceManager(KeyValueStore.getPersonal())
    }
}
