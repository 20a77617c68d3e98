/*
 * Mutable holder for a title, a subtitle and x/y offsets, which default to empty strings and zero.
 */
package marathon.model

class TextLabel {
    var title: String = ""
    var subtitle: String = ""
    var offsetX: Float = 0f
    var offsetY: Float = 0f
}
