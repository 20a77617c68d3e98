package app.ui.adapter

object Constants {
    /**
     * This is a mutable field visible from Java, so any caller can change the grid span count.
     */
    @JvmField
    var SPAN_COUNT = 2

    /**
     * The largest elevation a card of a card pager may get, as a multiple of its resting elevation.
     */
    @JvmField
    var ELEVATION_SCALE = 8
}
