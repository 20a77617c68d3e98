/*
 * Nullable holder pairing a domain name and id with a raw data string.
 */
package co.evterix.solnolio.bean

data class NearSmartTrack(
    val domainName: String? = null,
    val domainId: String? = null,
    val data: String? = null
)
