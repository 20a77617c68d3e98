/*
 * Total contribution score with an optional, default-null list of Mission entries.
 */
package co.evterix.topic.bean

data class TopicContribution(val totalScore: Int, val missionList: List<Mission>? = null)
