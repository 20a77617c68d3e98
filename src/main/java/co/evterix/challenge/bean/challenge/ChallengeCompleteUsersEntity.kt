/*
 * Stores one user who completed a challenge as a DBFlow model; every field except cid carries a
 * @Column annotation.
 */
package co.evterix.challenge.bean.challenge

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel

class ChallengeCompleteUsersEntity : BaseModel() {
    @Column
    var prize: String? = null
    @Column
    var userNick: String? = null
    @Column
    var faceUrl: String? = null
    @Column
    var completeTime: Int = 0
    @Column
    var gender: Int = 0
    @Column
    var uid: Int = 0
    var cid: Int = 0

}
