package co.evterix.ppscale.bean

/**
 * 用户是否有vip权限
 */
data class VipTag(
    //vip判断 为空 不是vip
    val tipTag:String = ""
)
