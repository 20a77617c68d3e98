/*
 * Fetches, posts, likes and deletes shoe comments through a lazily built API, running each
 * blocking Rx call on the IO dispatcher with toBlocking().first(). An enriched comment list is
 * built in two stages: the page or single comment is fetched first, then its writers and shoe
 * details are fetched concurrently and matched back onto each comment by uid and shoeId. Both list
 * methods go through the same controlledRunner instance. Posting a comment uploads its local
 * images before the post request, so the request carries upload results instead of paths.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.app.bean.User
import app.api.ApiFactory
import app.provider.ProviderManager
import app.provider.UserProvider2
import co.evterix.app.upyun.ImageUploaderV2
import app.util.ListUtils
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.base.coroutine.base.ControlledRunner
import app.feed.text.ImageExifHelper
import co.evterix.shoe.bean.AddShoeCommentParams
import co.evterix.shoe.bean.ShoeCommentImgInfo
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeDetail
import app.shoe.api.ShoeCommentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class ShoeCommentRepository : BaseRepository() {
    private val shoeCommentApi: ShoeCommentApi by lazy {
        ApiFactory.create(ShoeCommentApi::class.java)
    }

    private val userProtocol: UserProvider2 by lazy {
        ProviderManager.getUserProvider()
    }

   private val imageUploader: ImageUploaderV2 by lazy {
       ImageUploaderV2.create("shoe/shoeCommentImg/")
    }

    private val imgeTextUtils: ImageExifHelper by lazy {
        ImageExifHelper()
    }

    /**
     * The single instance shared by getCommentList and getCommentListWithUser, typed to the list
     * both of them return.
     */
    private val controlledRunner: ControlledRunner<MutableList<ShoeCommentInfo>> by lazy { ControlledRunner() }

    private var shoeDetail:ShoeDetail?=null


    /**
     * The Rx call is blocked on the IO dispatcher, so the caller's thread is never blocked.
     */
    suspend fun deleteComment(commentId: String):String = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.deleteComment(commentId).toBlocking().first()
    }

    /**
     * All paths are uploaded in one concurrent call, then each path's result is picked from
     * uploadRes by that path's index in list. A repeated path therefore gets the result at its
     * first index. The image size is read twice per path, with element 1 passed before element 0.
     */
    suspend fun uoloadImages(list:List<String>):List<ShoeCommentImgInfo> {
        val uploadRes = imageUploader.uploadImagesConcurrent(list)
        return list.map {
            ShoeCommentImgInfo(
                imgeTextUtils.readImageSize(it)[1],
                imgeTextUtils.readImageSize(it)[0],
                uploadRes[list.indexOf(it)]
            )
        }
    }


    /**
     * The images are uploaded first; the comment then carries their urls and sizes.
     */
    suspend fun addShoeComment(params:AddShoeCommentParams):String = uoloadImages(params.commentImgs).let { imgs ->
        withContext(Dispatchers.IO) {
            // imgs, which holds the upload results, takes the place of params.commentImgs. Any
            // upload failure throws before this request is sent.
            shoeCommentApi.postShoeComment(params.beautyScore, params.breathScore, imgs, params.content, params.cushionScore,
                    params.gripScore, params.lightScore, params.score, params.shoeId, params.title, params.wearScore).toBlocking().first()
        }
    }


    suspend fun getCommentListWithUser(
        keywordStatId: Int,
        pageNum: Int,
        pageSize: Int,
        queryRule: Int,
        shoeId: Int
    ): MutableList<ShoeCommentInfo> = withContext(Dispatchers.IO) {
        // The page fetch and the enrichment run inside one runner block, so the result is already
        // enriched when it is returned.
        return@withContext controlledRunner.cancelPreviousThenRun {
            attachUsersAndShoeDetails(getCommentListInScope(keywordStatId, pageNum, pageSize, queryRule, shoeId))
        }
    }

    /**
     * Gives each comment its writer and its shoe; a failed lookup leaves those fields empty.
     */
    private suspend fun attachUsersAndShoeDetails(shoeCommentInfos: MutableList<ShoeCommentInfo>): MutableList<ShoeCommentInfo> = supervisorScope {
        // Both lookups start before either is awaited, so they overlap. supervisorScope stops one
        // lookup's failure from cancelling the other.
        val userinfos = async { getUserinfosByUids(shoeCommentInfos) }
        val shoeDetails = async { getShoeDetail(shoeCommentInfos) }
        val users = tryCatch { userinfos.await() }
        val details = tryCatch { shoeDetails.await() }
        shoeCommentInfos.forEach {
            // Lookups use the first match. For example, two comments with uid 7 both get the same
            // User, and a uid with no match gets null.
            it.user = users?.firstOrNull { user -> user.uid == it.uid }
            it.shoeDetail = details?.firstOrNull { detail -> detail.shoeId == it.shoeId }
        }
        return@supervisorScope shoeCommentInfos
    }

    suspend fun hasRunRecord(shoeId: Int):Boolean = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.checkRunRecord(shoeId).toBlocking().first()
    }

    /**
     * Sends one batch request for the uids of all comments, so the number of calls does not depend
     * on the list size.
     */
    suspend fun getUserinfosByUids(list: List<ShoeCommentInfo>): List<User> = withContext(Dispatchers.IO) {
        val uids = ListUtils.pluckFieldValuesAs(list, "uid", Int::class.java)
        return@withContext userProtocol.fetchUsers(uids).toBlocking().first()
    }



    suspend fun getCommentList(
        keywordStatId: Int,
        pageNum: Int,
        pageSize: Int,
        queryRule: Int,
        shoeId: Int
    ): MutableList<ShoeCommentInfo> = withContext(Dispatchers.IO) {
        // Returns the raw page with no users or shoe details attached.
        return@withContext controlledRunner.cancelPreviousThenRun { getCommentListInScope(keywordStatId, pageNum, pageSize, queryRule, shoeId) }
    }


    private suspend fun getCommentListInScope(  keywordStatId: Int,
                                                      pageNum: Int,
                                                      pageSize: Int,
                                                      queryRule: Int,
                                                      shoeId: Int):MutableList<ShoeCommentInfo> = coroutineScope{
        // Only the list field of the first emitted page is kept.
        return@coroutineScope shoeCommentApi.getCommentPage(keywordStatId, pageNum, pageSize, queryRule, shoeId).toBlocking().first().list
    }

    suspend fun getShoeCommentInfoDetail(shoeCommentId: String): ShoeCommentInfo = withContext(Dispatchers.IO) {
        return@withContext getShoeCommentInfoDetailInScope(shoeCommentId)

    }


    private suspend fun getShoeCommentInfoDetailInScope(shoeCommentId: String):ShoeCommentInfo = coroutineScope {
        val info = shoeCommentApi.fetchCommentDetail(shoeCommentId).toBlocking().first()
        // The comment is wrapped in a one-element list so the list enrichment can be reused. Index
        // 0 is that same comment, now enriched.
        return@coroutineScope attachUsersAndShoeDetails(mutableListOf(info))[0]
    }


    suspend fun getShoeDetail(list: List<ShoeCommentInfo>):List<ShoeDetail> = withContext(Dispatchers.IO) {
        // Builds a comma-joined id string from the list's bracketed toString. For example, ids 12,
        // 12 and 40 give "[12, 12, 40]", which becomes "12,12,40"; duplicates are kept.
        val shoeIdStr = list.map {
            it.shoeId.toString()
        }.toString().replace("[", "").replace("]", "").replace(" ", "")
        return@withContext shoeCommentApi.batchGetShoeDetail(shoeIdStr).toBlocking().first()
    }


    suspend fun likeShoeComment(shoeId: Int, commentId: String): String = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.commentEval(shoeId, commentId, 1).toBlocking().first()
    }


    /**
     * Unlike likeShoeComment, which also needs the shoe id, cancelling a like needs only the
     * comment id.
     */
    suspend fun cancelLikeComment(commentId: String): String = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.cancelCommentLike(commentId).toBlocking().first()
    }
}
