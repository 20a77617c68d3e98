package app.bodyscale.util

import com.peng.ppscalelibrary.BleManager.Model.BleEnum
import java.text.DecimalFormat

object WeightFormatter {

    /**
     * A weight in kilograms shown in the scale user's unit, with one decimal place.
     */
    @JvmStatic
    fun formatWeight(unit: BleEnum.BleUnit?, weightKg: Double): String {
        val weight = when (unit) {
            BleEnum.BleUnit.BLE_UNIT_LB -> weightKg * 2.2046226
            BleEnum.BleUnit.BLE_UNIT_JIN -> weightKg * 2
            BleEnum.BleUnit.BLE_UNIT_ST -> weightKg * 0.157473
            else -> weightKg
        }
        return DecimalFormat("0.0").format(weight)
    }
}
