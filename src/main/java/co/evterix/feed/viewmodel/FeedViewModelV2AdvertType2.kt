/*
 * Built once on first access, holding the five values 46 to 50 in order.
 */
package co.evterix.feed.viewmodel

/**
 * 广告样式
 */
val FeedViewModelV2AdvertType2 by lazy {
    arrayOf(
        46,
        47,
        48,
        49,
        50,
    ).toIntArray()
}
