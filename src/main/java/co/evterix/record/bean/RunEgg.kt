/*
 * DBFlow model of a run egg storing its lock flag, type, appearance condition and coordinates.
 */
package co.evterix.record.bean

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel

class RunEgg : BaseModel() {
    @Column
    var isLock = 0

    @Column
    var type = 0

    @Column
    var happenCondition = 0 //彩蛋出现类型

    @Column
    var conditionValue = 0 //彩蛋出现条件对应的值

    var id = 0

    @Column
    var latitude = 0.0

    @Column
    var longitude = 0.0

}
