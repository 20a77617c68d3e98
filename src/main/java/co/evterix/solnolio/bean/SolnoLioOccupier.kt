/*
 * Serializable user record with uid, nick, face and header URLs, and integer gender, verType and
 * vipMemberState that default to zero.
 */
package co.evterix.solnolio.bean

import java.io.Serializable

data class SolnoLioOccupier(
        val uid: Int = 0,
        val nick: String? = null,
        val faceUrl: String? = null,
        val headerUrl: String? = null,
        val gender: Int = 0,
        val verType: Int = 0,
        val vipMemberState: Int = 0
) : Serializable
