package co.evterix.bet.bean

/**
 * desc: 用户参与的班级
 */
open class UserPartinBetClass {
    //班级状态，参考STATUES
    var classStatus: Int = 0
    //班级id
    var classId: Int = 0
    //开始日期
    var startRunTime: Int = 0
    //结束日期
    var endRunTime: Int = 0
    //跑步类型
    var playRuleType: Int = 0
    //用户是否班级全部任务完成了
    var userCompleteStatus: Int = 0
    //标题
    var title: String = ""
    //班级封面图
    var coverImgUrl: String = ""
    //是否是私密班級
    var isPrivate: Boolean = false

    /**
     * Only 1 means the user finished every task.
     */
    val isCompleted: Boolean
        get() = userCompleteStatus == 1

    /**
     * Codes step by 10 and differ from STATUES_ACTIVITY, so the two sets must not be mixed.
     */
    object STATUES {
        const val PREPARE_TO_CREATE = 11 //筹备创建
        const val APPLYING = 21 //报名中
        const val FULL = 31 //报名已满
        const val PROGRESSING = 41 //进行中
        const val PREPARE_TO_SETTLE_ACCOUNT = 51 //准备结算
        const val END = 61 //已结束
    }

    //班级活动状态
    object STATUES_ACTIVITY {
        const val PREPARE_TO_CREATE = 0 //筹备创建
        const val PROGRESSING = 1 //进行中
        const val UNCOMPLETE = 2 //未完成
        const val COMPLETE = 3 //完成
        const val END = 4 //已结束
    }

    /**
     * Awaiting settlement counts as ended too, so a class at 51 already reads as over.
     */
    val isEnd: Boolean
        get() = classStatus == UserPartinBetClass.STATUES.END || classStatus == UserPartinBetClass.STATUES.PREPARE_TO_SETTLE_ACCOUNT
}
