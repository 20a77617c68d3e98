/*
 * Serializable holder for a prize text, an award flag and cid.
 */
package co.evterix.challenge.bean.challenge

import java.io.Serializable

class UserAwardEntity : Serializable {
    var prize: String = ""
    var isAwardUser: Boolean = false//是否是中奖用户
    var cid: Int = 0
}
