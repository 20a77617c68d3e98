package co.evterix.ppscale.bean

/**
 * 称重详情
 */
data class WeighingData (
    val bodyType: String? = null,//体型,例如标准型
    val bodyScore: Int = 0,
    val nick: String? = null,
    val targetItemName: String? = null,//目标体重，例如：减脂减重
    val targetValue: Float = 0f,
    val itemUnit: String? = null,//体重单位
    val bodyDesc: String? = null,//体重描述
    val itemVoList: MutableList<PPScaleItemValueBean>? = null,
    val historyDataVoList: MutableList<HistoryDataVoListBean>? = null,
    val memberId: Int = 0,
    val gender: Int = 0,//性别
    val infoId: Int = 0,//历史记录id
    val createTime:Int = 0//记录时间
)
