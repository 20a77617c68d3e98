/*
 * Implements Serializable so instances can go through Java object serialization; gender is an Int.
 */
package co.evterix.member.bean

import java.io.Serializable

data class SearchBirthday(val uid: Int, //用户id
                  val faceUrl: String,
                  val birthDayDateDesc: String,//生日时间字符串
                  val nick: String,
                  val gender: Int) : Serializable
