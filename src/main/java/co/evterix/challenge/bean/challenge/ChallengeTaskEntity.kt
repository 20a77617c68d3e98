/*
 * Describes one task inside a challenge as a serializable DBFlow model. It holds the task's title
 * and unit, its numeric type, and its target and progress with display strings. It also holds the
 * sign-in location and radius, the rule texts, the award and links. The companion object holds
 * user status codes, which are zero or negative, and the task type codes 1 to 5 that taskType
 * takes. toString prints only the identifying and progress fields.
 */
package co.evterix.challenge.bean.challenge

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel
import java.io.Serializable

class ChallengeTaskEntity : BaseModel(), Serializable {

    @Column
    var taskTitle: String = ""
    @Column
    var taskUnit: String = ""
    var taskId: Int = 0
    @Column
    var challengeId: Int = 0
    /**
     * 类型；1：里程类；2：打卡类；3：卡路里类；4：签到类；5：上传跑组跑图类（url）
     */
    @Column
    var taskType: Int = 0
    /**
     * 挑战任务的目标值
     */
    @Column
    var taskTarget: Int = 0

    @Column
    var taskTargetShow: String = ""

    /**
     * 该任务用户完混的进度（米、卡、卡）
     */
    @Column
    var taskProgress: Int = 0

    @Column
    var taskValue: Int = 0

    @Column
    var taskValueShow: String = ""//任务显示数值

    @Column
    var signTimeout: Int = 0

    @Column
    var progressColor: String = ""

    @Column
    var taskOrder: Int = 0//数组排序

    //签到坐标信息
    @Column
    var signPointLat: Double = 0.toDouble()
    @Column
    var signPointLng: Double = 0.toDouble()
    @Column
    var signPointRadius: Double = 0.toDouble()
    //是否有中奖的其它用户
    @Column
    var isHasAwardUsers: Boolean = false
    @Column
    var taskRuleInOutdoor: String = ""
    @Column
    var taskRuleMeter: String = ""
    @Column
    var taskRuleSpeed: String = ""
    @Column
    var taskRuleTimes: String = ""
    @Column
    var taskRuleSummary: String = ""
    @Column
    var signPlace: String = ""
    @Column
    var userSignTime: Int = 0
    @Column
    var awardPrice: String = ""//奖品
    @Column
    var taskDesc: String = ""
    @Column
    var taskH5Url: String = ""

    /**
     * The output is wrapped in braces with no class name, so it reads as one element when
     * ChallengeEventEntity prints its tasks list.
     */
    override fun toString(): String {
        return ("{" +
                "taskId=" + taskId +
                ", taskTitle='" + taskTitle + '\'' +
                ", taskUnit='" + taskUnit + '\'' +
                ", challengeId=" + challengeId +
                ", taskType=" + taskType +
                ", taskTarget=" + taskTarget +
                ", taskTargetShow='" + taskTargetShow + '\'' +
                ", taskProgress=" + taskProgress +
                ", taskValue=" + taskValue +
                ", progressColor='" + progressColor + '\'' +
                '}')
    }

    /**
     * Status codes run downward from 0 to -5 and skip -1, so they never collide with the positive
     * type codes 1 to 5.
     */
    companion object {

        //用户状态
        const val TYPE_HIDE = 0// 隐藏状态；
        const val TYPE_FAIL = -2//未通过 failed
        const val TYPE_AWARD = -3//已领奖
        const val TYPE_NO_AWARD = -4//未领奖
        const val TYPE_SUCCESS = -5//显示通过

        /**
         * These five values match the taskType codes in its doc comment: 1 mileage, 2 punch card,
         * 3 calorie, 4 sign-in and 5 URL upload.
         */
        const val URL_TASK = 5
        const val SIGN_IN_TASK = 4
        const val CALORIE_TASK = 3
        const val PUNCH_CARD_TASK = 2
        const val MILEAGE_TASK = 1
    }
}
