package co.evterix.shoe.mvvm.comment

import co.evterix.app.bean.User
import co.evterix.app.model.protocol.UserProtocol
import co.evterix.app.upyun.ImageUploaderV2
import app.util.ListUtils
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.base.coroutine.base.ControlledRunner
import co.evterix.feed.utils.ImageTextUtils
import co.evterix.shoe.bean.AddShoeCommentParams
import co.evterix.shoe.bean.ShoeCommentImg
import co.evterix.shoe.bean.ShoeCommentImgInfo
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeDetail
import app.shoe.api.ShoeCommentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class ShoeCommentRepository : BaseRepository() {
    private val shoeCommentApi: ShoeCommentApi by lazy {
        newShoeCommentApi()
    }

    private val userProtocol: UserProtocol by lazy {
        newUserProtocol()
    }

   private val imageUploader: ImageUploaderV2 by lazy {
       newImageUploader()
    }

    private val imgeTextUtils: ImageTextUtils by lazy {
        newImgeTextUtils()
    }

    private val controlledRunner: ControlledRunner<List<ShoeCommentInfo>> by lazy { newControlledRunner() }

    private var shoeDetail:ShoeDetail?=null


    suspend fun deleteComment(commentId: String):String = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.deleteComment(commentId).toBlocking().first()
    }

    suspend fun uoloadImages(list:List<String>):List<ShoeCommentImgInfo> {
        // This runs in the caller's context, not on Dispatchers.IO.
        val uploadRes = imageUploader.upload(list)
        return list.map {
            // Index 1 of the read size goes in the first argument and index 0 in the second. The
            // upload result is looked up by position, so results must come back in input order.
            // indexOf finds the first match, so duplicate paths share one result.
            ShoeCommentImgInfo(
                imgeTextUtils.readImageSize(it)[1],
                imgeTextUtils.readImageSize(it)[0],
                uploadRes[list.indexOf(it)]
            )
        }
    }


    /**
     * There is no IO switch here, so the blocking call runs on the caller's dispatcher.
     */
    suspend fun addShoeComment(params:AddShoeCommentParams):String = coroutineScope {
        val res = shoeCommentApi.addShoeComment(params.content,params.imgInfo,params.signedUids,params.shoeId,params.shoeSizeId,params.recoStatus).toBlocking().first()
        return@coroutineScope res
    }


    suspend fun getCommentListWithUser(
        shoeId: Int,
        size: Int,
        page: Int,
        type: Int,
        sort: Int
    ): List<ShoeCommentInfo> = withContext(Dispatchers.IO) {
        // This runs on IO because the steps below block on Rx calls with toBlocking().
        return@withContext getCommentListWithUserInScope(shoeId, size, page, type, sort)
    }

    private suspend fun getCommentListWithUserInScope(
        shoeId: Int,
        size: Int,
        page: Int,
        type: Int,
        sort: Int
    ): List<ShoeCommentInfo> = coroutineScope {
        //先获取评论列表
        val commentList = getCommentListInScope(shoeId,size,page,type,sort)

        //由评论列表中拿到所有用户uid
        val uidList = ListUtils.pluckFieldValuesAs(commentList, "uid", Int::class.java)
        // Users are fetched in one batch for every uid on the page.
        val users = userProtocol.fetchUsers(uidList).toBlocking().first()

        //将拿到的userInfo set到评论列表中
        commentList.forEach { comment ->
            users.filter { comment.uid == it.uid }.let {
                // A comment with no matching user keeps its previous userInfo. If uids repeat, the
                // first user wins.
                if (it.isNotEmpty()) {
                    comment.userInfo = it[0]
                }
            }
        }

        //若type为0 判断用户是否有跑步记录
            if (type == 0) {
                // This only runs for type 0. One check covers the whole shoe, so every comment on
                // the page is marked worn.
                val hasRecord = hasRunRecord(shoeId)
                if (hasRecord) commentList.forEach { comment ->
                    comment.wornShoe = 1
                }
            }

            // Images are merged after users are attached. It mutates the same comment objects it
            // returns.
            return@coroutineScope mergeCommentPic(commentList)

    }
    suspend fun hasRunRecord(shoeId: Int):Boolean = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.checkRunRecord(shoeId).toBlocking().first()
    }

    /**
     * The users come back in whatever order fetchUsers returns them, not matched to the list.
     */
    suspend fun getUserinfosByUids(list: List<ShoeCommentInfo>): List<User> = withContext(Dispatchers.IO) {
        val uids = ListUtils.pluckFieldValuesAs(list, "uid", Int::class.java)
        return@withContext userProtocol.fetchUsers(uids).toBlocking().first()
    }



    private suspend fun mergeCommentPic(list: List<ShoeCommentInfo>): List<ShoeCommentInfo> = coroutineScope {
        list.forEach { info ->
            val imgList = arrayListOf<ShoeCommentImg>()
            // Images are only extracted when the content holds a "#[size width=.. height=..]" tag.
            // Null content counts as having one.
            if(contentHasImg(info.content)) {
                // Matches "#[src width=W height=H]URL#" tags, so "#[src width=640 height=480]abc#"
                // gives width 640, height 480 and large "abc". An empty width or height makes
                // toInt throw, and that image is skipped.
                Regex("""#\[src width=([\d]*) height=([\d]*)\]([^#]*)#""").findAll(info.content) //匹配大图
                    .forEach {
                        try {
                            imgList.add(
                                ShoeCommentImg(
                                    width = it.groups[1]?.value?.toInt()?:0,
                                    height = it.groups[2]?.value?.toInt()?:0,
                                    large = it.groups[3]?.value?:"",
                                )
                            )

                        } catch (e: NumberFormatException) {
                            // a malformed size skips this image
                        }
                    }
                // This replaces any earlier list, even with an empty one when no src tag parsed.
                info.commentImgList = imgList
                // The pattern is an alternation. It removes either a whole size tag or a run of
                // lowercase letters and digits followed by "#".
                info.content = info.content.replace(
                    Regex("""#\[size width=([\d]*) height=([\d]*)\]|([a-z0-9]*)#"""),
                    ""
                )

            }
        }
         return@coroutineScope list
    }


    private fun contentHasImg(str:String?):Boolean {
        if(str !=null) {
            val imgReg =  Regex("""#\[size width=([\d]*) height=([\d]*)\]""").findAll(str).toList()
            return  (imgReg.isNotEmpty())
        } else return true
    }

    suspend fun getCommentList(
        shoeId: Int,
        size: Int,
        page: Int,
        type: Int,
        sort: Int
    ): List<ShoeCommentInfo> = withContext(Dispatchers.IO) {
        // A new call cancels the one still running, so only the latest request returns a list.
        return@withContext controlledRunner.cancelPreviousThenRun { getCommentListInScope(shoeId,size,page,type,sort) }
    }


    private suspend fun getCommentListInScope(  shoeId: Int,
                                                      size: Int,
                                                      page: Int,
                                                      type: Int,
                                                      sort: Int):List<ShoeCommentInfo> = coroutineScope{
        return@coroutineScope shoeCommentApi.getCommentList(shoeId, size, page, type, sort).toBlocking().first()
    }

    suspend fun getShoeCommentInfoDetail(shoeCommentId: String): ShoeCommentInfo = withContext(Dispatchers.IO) {
        return@withContext getShoeCommentInfoDetailInScope(shoeCommentId)

    }


    private suspend fun getShoeCommentInfoDetailInScope(shoeCommentId: String):ShoeCommentInfo = coroutineScope {
        return@coroutineScope  shoeCommentApi.getShoeCommentInfoDetail(shoeCommentId).toBlocking().first()
    }


    suspend fun getShoeDetail(list: List<ShoeCommentInfo>):List<ShoeDetail> = withContext(Dispatchers.IO) {
        val shoeIdStr = list.map {
            // This joins the ids with commas, so ids 12 and 34 become "12,34". An empty list gives
            // an empty string.
            it.shoeId.toString()
        }.toString().replace("[", "").replace("]", "").replace(" ", "")
        return@withContext shoeCommentApi.batchGetShoeDetail(shoeIdStr).toBlocking().first()
    }


    suspend fun likeShoeComment(shoeId: Int, commentId: String): String = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.commentEval(shoeId, commentId, 1).toBlocking().first()
    }


    suspend fun cancelLikeComment(commentId: String): String = withContext(Dispatchers.IO) {
        return@withContext shoeCommentApi.cancelCommentLike(commentId).toBlocking().first()
    }
}
