package co.evterix.topic.bean

/**
 * 用户做了什么获得了多少贡献值
 */
data class Mission(val missionType/*标识用户做了什么*/: Int,
                   val name: String? = null,
                   val description: String? = null/*你做了什么 的描述*/,
                   val isComplete: Int,
                   val score: Int/*本次通过做这件事 获得了多少贡献值*/,
                   val jumpUrl: String? = null)
