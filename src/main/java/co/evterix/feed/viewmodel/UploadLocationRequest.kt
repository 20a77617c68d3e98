/*
 * Passes all six arguments unchanged to the repository's getNearByFeedPage and returns whatever it
 * returns.
 */
package co.evterix.feed.viewmodel

internal suspend fun FeedViewModelV2.uploadLocationRequest(
    fid: Long,
    longitude: Long,
    latitude: Long,
    visibleType: Int,
    nearbyStatus:Int,
    type:Int

) = feedRepository.getNearByFeedPage(fid, longitude, latitude, visibleType,nearbyStatus,type)
