/*
 * Pairs the Monday and Sunday strings that bound one week.
 */
package co.evterix.topic.bean

data class TopicWeek(val monday: String, //周一
                     val sunday: String//周日
)
