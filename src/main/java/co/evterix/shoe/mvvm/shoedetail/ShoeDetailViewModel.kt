/*
 * Drives a shoe detail screen: each public method launches a coroutine in viewModelScope, awaits
 * one repository call and writes the result into a LiveData for observers. Any Exception is turned
 * into an ExceptionInfo with code "-1" on the inherited error LiveData, and the target LiveData is
 * left unchanged. Calls are independent and need no order, but repeated calls write the same
 * LiveData in whatever order they complete.
 */
package co.evterix.shoe.mvvm.shoedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.evterix.app.exception.MyException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.shoe.bean.Shoe
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.UserShoe
import co.evterix.shoe.mvvm.comment.ShoeCommentRepository
import app.net.result.ExceptionInfo
import shoe.detail.result.ShoeDetailResult
import kotlinx.coroutines.launch

class ShoeDetailViewModel : BaseViewModel() {

    /**
     * Both repositories are created on first use rather than when the ViewModel is built.
     */
    private val shoeDetailRepository by lazy { ShoeDetailRepository() }
    private val shoeCommentRepository by lazy { ShoeCommentRepository() }
    /**
     * shoeDetail below exposes this same instance.
     */
    private val shoeDetailLiveData = MutableLiveData<ShoeDetailResult>()
    /**
     * Set to true after addFollowShoe succeeds and false after deleteFollowShoe succeeds, so it
     * only reflects the last successful call.
     */
    val followed = MutableLiveData<Boolean>()

    fun addFollowShoe(shoeColorId: Int, shoeId: Int) {
        viewModelScope.launch {
            try {
                shoeDetailRepository.addFollowShoe(shoeColorId, shoeId)
                // Reached only if the repository call returns without throwing; viewModelScope
                // runs on the main dispatcher, so setting value directly is allowed.
                followed.value = true
            } catch (t: Exception) {
                // Uses the cause when one exists so a wrapped error reports its inner message; a
                // null message falls back to "UnKnown".
                MyException.getException(t.cause ?: t).message?.let {
                    error.value = ExceptionInfo("-1", it)
                } ?: run {
                    error.value = ExceptionInfo("-1", "UnKnown")
                }
            }
        }
    }

    val shoeDetail = shoeDetailLiveData

    fun getShoeData(shoeId: Int) {
        viewModelScope.launch {
            try {
                val shoe = shoeDetailRepository.getShoeData(shoeId)
                shoeDetailLiveData.value = shoe
            } catch (t: Exception) {
                MyException.getException(t.cause ?: t).message?.let {
                    error.value = ExceptionInfo("-1", it)
                } ?: run {
                    error.value = ExceptionInfo("-1", "UnKnown")
                }
            }
        }
    }

    /**
     * Unfollowing needs only the shoe id, while following also sends the colour id.
     */
    fun deleteFollowShoe(shoeId: Int) {
        viewModelScope.launch {
            try {
                shoeDetailRepository.deleteFollowShoe(shoeId)
                followed.value = false
            } catch (t: Exception) {
                MyException.getException(t.cause ?: t).message?.let {
                    error.value = ExceptionInfo("-1", it)
                } ?: run {
                    error.value = ExceptionInfo("-1", "UnKnown")
                }
            }
        }
    }


    var userShoe = MutableLiveData<UserShoe>()


    val shoeComments = MutableLiveData<List<ShoeCommentInfo>>()

    //获取鞋库内当前跑鞋的评论列表
    fun getAddShoeCommentInfo(shoeId: Int) {
        viewModelScope.launch {
            try {
                // Always asks for the first page with a page size of two, so this is a short
                // preview rather than the full list.
                val commentList = shoeCommentRepository.getCommentList(
                    keywordStatId = 0,
                    pageNum = 1,
                    pageSize = 2,
                    queryRule = 0,
                    shoeId = shoeId
                )
                shoeComments.value = commentList
            } catch (t: Exception) {
                MyException.getException(t.cause ?: t).message?.let {
                    error.value = ExceptionInfo("-1", it)
                } ?: run {
                    error.value = ExceptionInfo("-1", "UnKnown")
                }
            }
        }
    }

    fun addUserShoe(
        shoe: Shoe,
        shoeColorId: String,
        shoeGender: String,
        shoeSize: String?,
        shoeSizeType: String?,
        shoe_name: String,
    ) {
        viewModelScope.launch {
            try {
                // On failure userShoe keeps whatever value it held before.
                userShoe.value = shoeDetailRepository.addUserShoe(
                    shoe,
                    shoeColorId,
                    shoeGender,
                    shoeSize,
                    shoeSizeType,
                    shoe_name
                )
            } catch (t: Exception) {
                MyException.getException(t.cause ?: t).message?.let {
                    error.value = ExceptionInfo("-1", it)
                } ?: run {
                    error.value = ExceptionInfo("-1", "UnKnown")
                }
            }
        }
    }

}
