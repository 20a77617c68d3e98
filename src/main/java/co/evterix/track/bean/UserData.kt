/*
 * Holds a user's stars, profile fields, totals and optional TrackLevel lists.
 */
package co.evterix.track.bean

data class UserData(
  val userCurrStar: Int = 0,
  val uid:Int? = null,
  val faceUrl: String? = null,
  val gender: Int? = null,
  val allMeter: Int = 0,
  val allCalorie: Int = 0,
  val allPoints:Int,
  val levelList: List<TrackLevel>?=null,
  val activityList: List<TrackLevel>?=null
                    )
