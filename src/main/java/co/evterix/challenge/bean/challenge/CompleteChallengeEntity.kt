/*
 * Records a completed challenge's title, completion time and display status as a DBFlow model;
 * challengeId has no @Column annotation.
 */
package co.evterix.challenge.bean.challenge

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 保存 complete challenge 的信息
 */
class CompleteChallengeEntity: BaseModel() {
    var challengeId: Int = 0
    @Column
    var title: String? = null
    @Column
    var completeTime: Long = 0
    //对应challenge 是否可以显示
    @Column
    var showStatu: Int = 0
}
