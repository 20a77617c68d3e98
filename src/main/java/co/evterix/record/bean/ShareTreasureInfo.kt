/*
 * Data class carrying a shareable treasure's id, title, text content and icon image string.
 */
package co.evterix.record.bean

data class ShareTreasureInfo(
        var id :Long,
        var title: String,
        var content: String,
        var iconImg: String
) {

}
