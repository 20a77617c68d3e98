/*
 * Gathers all detail data for one shoe id from ShoeDetailRepository into one ShoeDetailResult.
 * Invoking the loader starts seven repository requests as async children of the caller's scope,
 * then awaits them in turn, so they overlap and the wait is roughly that of the slowest.
 */
package co.evterix.shoe.mvvm.shoedetail

import shoe.detail.result.ShoeDetailResult
import shoe.detail.result.UserWearPhotoInfoWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ShoeDataLoader(
    private val repository: ShoeDetailRepository,
    private val shoeId: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): ShoeDetailResult {
        // All seven requests start before the first await, so none waits for another.
        val shoeDetailDeferred = scope.async { repository.getShoeDetail(shoeId) }
        val shoeNewsDeferred = scope.async { repository.getShoeResembles(shoeId) }
        val talkItemNewDeferred = scope.async { repository.getByShoeId(shoeId) }
        val shoeGradeDeferred = scope.async { repository.getShoeGrade(shoeId) }
        val shoeSalesInfoDeferred = scope.async { repository.getShoeSalesInfo(shoeId) }
        val shoeCommentsDeferred = scope.async { repository.loadShoeComments(shoeId) }
        val userWearPhotosDeferred = scope.async { repository.getUserWearPhotos(shoeId, 0, 6) }

        // Six secondary results are awaited through repository.tryCatch, which decides what each
        // holds if its request fails.
        val shoeNews = repository.tryCatch { shoeNewsDeferred.await() }
        val shoeComments = repository.tryCatch { shoeCommentsDeferred.await() }
        val talkItemNews = repository.tryCatch { talkItemNewDeferred.await() }
        val shoeGrade = repository.tryCatch { shoeGradeDeferred.await() }
        val shoeSalesInfos = repository.tryCatch { shoeSalesInfoDeferred.await() }

        val userWearPhotos = repository.tryCatch { userWearPhotosDeferred.await() }
        val userWearPhotoInfoWrapper = UserWearPhotoInfoWrapper(userWearPhotos)

        // The detail await is not wrapped, so a failure here is thrown out of invoke.
        val detail = shoeDetailDeferred.await()

        return ShoeDetailResult(
            detail,
            shoeComments,
            shoeNews,
            talkItemNews,
            shoeGrade,
            shoeSalesInfos,
            userWearPhotoInfoWrapper
        )
    }
}
