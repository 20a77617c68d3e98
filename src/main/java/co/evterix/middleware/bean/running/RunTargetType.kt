package co.evterix.middleware.bean.running

/**
 * 跑步目标类型
 */
object RunTargetType {
    //目标距离
    const val DISTANCE = 0

    //目标时间
    const val TIME = 1

    //目标能耗
    const val ENERGY = 2
}
