package co.evterix.ppscale.bean

/**
 * 历史测量数据
 * infoId: 编号
 * createTime: 创建时间
 */
data class HistoryDataVoListBean(
    val weightItem: String? = null,
    val bodyFatPercentageItem: String? = null,
    val lfWeightKg: Float = 0.0f,
    val lfbodyFatPercentage: Float = 0.0f,
    val createTime: Int = 0,
    val weightUnit: String? = null,
    val bodyFatUnit: String? = null,
    val infoId: Int = 0
)
