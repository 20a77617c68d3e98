/*
 * Describes one challenge as a DBFlow model that can also be serialized: its title, images, entry
 * conditions, timing, description, the current user's join status and progress, and its list of
 * tasks. Most fields carry @Column, but challengeId, timeLeft, activityStatus, tasks and joinTime
 * do not. userJoinStatusStr turns the numeric join status into a display label, and toString
 * builds a debug string that includes each task.
 */
package co.evterix.challenge.bean.challenge

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.structure.BaseModel
import java.io.Serializable

/**
 * Declared open, with challengeId open as well, so a subclass may extend it and override
 * challengeId.
 */
open class ChallengeEventEntity : BaseModel(), Serializable {

    @Column
    var title = ""
    open var challengeId: Int = 0
    @Column
    var joinCount: Int = 0
    @Column
    var completeCount: Int = 0
    @Column
    var clickCount: Int = 0
    @Column
    var imageCover = ""
    @Column
    var imageCoverSquare = ""
    @Column
    var imageSubject = ""
    @Column
    var userLevelCondition: Int = 0
    @Column
    var runnerLevelCondition: Int = 0
    @Column
    var meterCondition: Int = 0
    @Column
    var costPrice: Int = 0
    @Column
    var onlineTime: Long = 0
    @Column
    var offlineTime: Long = 0
    @Column
    var activityStartTime: Long = 0
    @Column
    var activityEndTime: Long = 0
    @Column
    var descUrl = ""
    @Column
    var description = ""
    @Column
    var userJoinStatus: Int = 0
    var timeLeft: Long = 0
    @Column
    var userChallengeProgress: Int = 0
    var activityStatus: Int = 0
    /**
     * Starts as an empty list rather than null, matching its non-null declared type.
     */
    var tasks: List<ChallengeTaskEntity> = ArrayList()
    @Column
    var priority: Int = 0
    @Column
    var subjectType: Int = 0
    @Column
    var hideMultiTask: Int = 0
    @Column
    var subjectUrl = ""
    var joinTime: Long = 0
    @Column
    var userChallengeProgressShow: Int = 0
    @Column
    var userIsJoin: Boolean = false
    @Column
    var challengeOpenStatu: Int = 0

    /**
     * Maps userJoinStatus to a Chinese label: -1 is failed, 0 not joined, 1 in progress and 2
     * succeeded; any other value, such as 3, yields an empty string.
     */
    val userJoinStatusStr: String
        get() {
            return when (userJoinStatus) {
                -1 -> "失败"
                0 -> "未参加"
                1 -> "挑战中"
                2 -> "挑战成功"
                else -> ""
            }
        }

    /**
     * Java-style getter that returns the userIsJoin flag unchanged.
     */
    fun isUserIsJoin(): Boolean {
        return userIsJoin
    }


    /**
     * Prints a chosen subset of fields, not all of them; tasks is appended through the list's own
     * toString, which calls ChallengeTaskEntity.toString for each element.
     */
    override fun toString(): String {
        return "ChallengeEventEntity{" +
                "challengeId=" + challengeId +
                ", title='" + title + '\'' +
                ", joinCount=" + joinCount +
                ", completeCount=" + completeCount +
                ", clickCount=" + clickCount +
                ", imageCover='" + imageCover + '\'' +
                ", imageSubject='" + imageSubject + '\'' +
                ", userLevelCondition=" + userLevelCondition +
                ", runnerLevelCondition=" + runnerLevelCondition +
                ", meterCondition=" + meterCondition +
                ", costPrice=" + costPrice +
                ", onlineTime=" + onlineTime +
                ", offlineTime=" + offlineTime +
                ", activityStartTime=" + activityStartTime +
                ", activityEndTime=" + activityEndTime +
                ", descUrl='" + descUrl + '\'' +
                ", userJoinStatus=" + userJoinStatus +
                ", timeLeft=" + timeLeft +
                ", userChallengeProgress=" + userChallengeProgress +
                ", challengeOpenStatu=" + challengeOpenStatu +
                ", userIsJoin=" + userIsJoin +
                ", activityStatus=" + activityStatus +
                ", tasks=" + tasks +
                '}'
    }
}
