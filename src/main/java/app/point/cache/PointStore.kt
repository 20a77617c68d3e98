/*
 * Saves a VipPoint under "vip_point" in the "point" personal store. The Gson codec is set at
 * construction, before any save.
 */
package app.point.cache

import app.core.json.GsonCodec
import app.util.KeyValueStore
import co.evterix.point.bean.VipPoint

class PointStore {


    private val sharedPrefs = KeyValueStore.getPersonal("point")

    init {
        sharedPrefs.setCodec(GsonCodec())
    }

    fun saveVipPoint(point: VipPoint) {
        sharedPrefs.put("vip_point", point)
    }


}
