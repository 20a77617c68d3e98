package app.ui.adapter

object Constants {
    /**
     * This is a mutable field visible from Java, so any caller can change the grid span count.
     */
    @JvmField
    var SPAN_COUNT = 2
}
