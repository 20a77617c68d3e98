/*
 * Serializable pair of an optional name and a required domainId.
 */
package co.evterix.feed.bean

import java.io.Serializable

data class FeedSolnoLioInfo(
        val name: String?,
        val domainId: String
) : Serializable
