package co.evterix.ppscale.bean

/**
 * 体脂秤用户信息
 */
data class PPScaleUserInfo (
    val uid: Int = 0,
    val id: Int = 0,
    val memberId: Int = 0, //体脂秤生成的成员id
    val nick: String? = null,
    val faceUrl: String? = null,
    val gender: Int = 0,
    val birthday: Int = 0,
    val height: Int = 0,
    val targetWeight: Float = 0f,
    val targetFatPercentage: Float = 0f,
    val currentMember: Int = 0,//1表示当前登录成员
    val createTime: Int = 0,
    val status: Int = 0,
    val currentGoal: Int = 0,
    val updateTime: Int = 0
)
