/*
 * Immutable data for an invite card about one track, with equality taken from all seven fields.
 */
package co.evterix.track.bean

data class InviteCardInfo(
        val trackId: Int,
        val trackTitle: String?,
        val coverImg: String?,
        val uid: Int,
        val inviteTitle: String?,
        val inviteContent: String?,
        val inviteAdImg: String?
)
