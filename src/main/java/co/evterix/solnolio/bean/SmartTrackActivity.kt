package co.evterix.solnolio.bean

/**
 * 智能轨道活动
 */
data class SmartTrackActivity(
        val type : Int = 0,
        val domainId : String? = null,
        val activityBanner : String? = null
)
