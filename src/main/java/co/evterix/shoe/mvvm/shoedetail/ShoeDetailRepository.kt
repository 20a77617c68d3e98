/*
 * Fetches the data for one shoe's detail page: sales info, grade, similar shoes, talk items and
 * wear photos. It also follows and unfollows shoes, and adds a shoe for the user. Each remote call
 * moves to the IO dispatcher and blocks on the first item of the API's observable, so callers only
 * suspend. getShoeData hands this repository and a coroutine scope to ShoeDataLoader. addUserShoe
 * posts the shoe and then writes it to the local store.
 */
package co.evterix.shoe.mvvm.shoedetail

import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.shoe.bean.Shoe
import co.evterix.shoe.bean.ShoeDetail
import co.evterix.shoe.bean.ShoeDetailSalesInfo
import co.evterix.shoe.bean.ShoeGrade
import co.evterix.shoe.bean.ShoeNews
import co.evterix.shoe.bean.UserShoe
import co.evterix.shoe.bean.UserWearPhotoInfo
import co.evterix.shoe.mvvm.comment.ShoeCommentRepository
import co.evterix.talk.bean.TalkItemNew
import app.shoe.api.ShoeApi
import app.shoe.api.UserShoeApi
import app.shoe.cache.UserShoeStore
import app.talk.api.ShoeTalkApi
import shoe.detail.result.ShoeDetailResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ShoeDetailRepository : BaseRepository() {
    /**
     * Each dependency is built on first use from its provider, then reused by every later call on
     * this instance.
     */
    private val shoeApi: ShoeApi by lazy(ShoeApiProvider)
    private val talkApi: ShoeTalkApi by lazy(ShoeTalkApiProvider)
    private val userShoeApi: UserShoeApi by lazy(UserShoeApiProvider)
    private val shoeCommentRepository: ShoeCommentRepository by lazy(ShoeCommentRepositoryProvider)
    private val userShoeDAO: UserShoeStore by lazy(UserShoeStoreProvider)


    suspend fun getByShoeId(shoeId: Int, limit: Int = 3): List<TalkItemNew> {
        // The blocking toBlocking().first() call runs inside Dispatchers.IO, so the thread that
        // waits is an IO worker, not the caller's. If the observable completes with no item,
        // first() throws and the error reaches the caller.
        return withContext(Dispatchers.IO) {
            talkApi.getByShoeId(shoeId, limit).toBlocking().first()
        }
    }

    suspend fun getShoeSalesInfo(shoeId: Int): List<ShoeDetailSalesInfo> {
        return withContext(Dispatchers.IO) {
            shoeApi.getShoeSalesInfo(shoeId).toBlocking().first()
        }
    }

    suspend fun getShoeDetail(shoeId: Int): ShoeDetail {
        return withContext(Dispatchers.IO) {
            shoeApi.getShoeDetail(shoeId).toBlocking().first()
        }
    }

    suspend fun getShoeGrade(shoeId: Int): ShoeGrade {
        return withContext(Dispatchers.IO) {
            shoeApi.getShoeGrade(shoeId).toBlocking().first()
        }
    }

    suspend fun getShoeResembles(shoeId: Int): List<ShoeNews> {
        return withContext(Dispatchers.IO) {
            shoeApi.getSimilarShoes(shoeId).toBlocking().first()
        }
    }

    /**
     * The first two comments of the shoe, with their writers and shoes.
     */
    suspend fun loadShoeComments(shoeId: Int) =
        shoeCommentRepository.getCommentListWithUser(0, 1, 2, 0, shoeId)

    suspend fun getUserWearPhotos(shoeId: Int, page: Int, pagesize: Int): List<UserWearPhotoInfo> {
        return withContext(Dispatchers.IO) {
            shoeApi.getUserWearPhotos(shoeId, page, pagesize).toBlocking().first()
        }
    }

    suspend fun getShoeData(shoeId: Int): ShoeDetailResult {
        return coroutineScope {

            // coroutineScope returns only when every coroutine that ShoeDataLoader starts in this
            // scope has finished. A failure in one cancels the rest and is rethrown here.
            ShoeDataLoader(this@ShoeDetailRepository, shoeId)(this)
        }
    }

    suspend fun addFollowShoe(shoeColorId: Int, shoeId: Int): String {
        return withContext(Dispatchers.IO) {
            shoeApi.followShoe(shoeColorId, shoeId).toBlocking().first()
        }
    }

    suspend fun deleteFollowShoe(shoeId: Int): String {
        return withContext(Dispatchers.IO) {
            shoeApi.unfollowShoe(shoeId).toBlocking().first()
        }
    }


    /**
     * 添加跑鞋
     */
    suspend fun addUserShoe(shoe: Shoe, shoeColorId: String, shoeBrand: String, shoeSize: String?, shoeSizeType: String?, shoeName: String): UserShoe? {
        return withContext(Dispatchers.IO) {
            val result = userShoeApi.addUserShoe(
                shoe.shoeId,
                0,
                shoeName,
                null,
                shoeColorId,
                "0",
                shoeSize,
                shoeSizeType
            ).toBlocking().first() as String
            // Stays null unless the response has user_shoe_id and both the JSON parsing and the
            // store write succeed. In every other case null is returned.
            var tmpShoe: UserShoe? = null
            try {
                JSONObject(result).let {
                    if (it.has("user_shoe_id")) {
                        // optInt gives 0 when the value cannot be read as an int, such as a
                        // non-numeric string, so 0 can be saved as the id.
                        val userShoeId = it.optInt("user_shoe_id", 0)
                        /**
                         * 保存到数据库
                         */
                        userShoeDAO.addUserShoeWithoutRemark(shoe, userShoeId)
                        // Built only after the store write returns. It copies the id, name and
                        // cover image from the given shoe and takes the user shoe id from the
                        // response.
                        tmpShoe = UserShoe().apply {
                            this.shoeId = shoe.shoeId
                            this.shoeName = shoe.shoeName
                            this.userShoeId = userShoeId
                            this.coverImg = shoe.coverImg
                        }
                    }
                }
            } catch (e: Exception){

            }

            return@withContext tmpShoe
        }
    }
}
