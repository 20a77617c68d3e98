/*
 * Exposes shoe comment actions to the UI. Each public method launches a coroutine in
 * viewModelScope and calls the repository. It then publishes the result to one of the LiveData
 * fields, or posts an event on LiveEventBus. Every failure is caught inside its own coroutine and
 * reported through the inherited error LiveData as an ExceptionInfo with code "-1". Calls are
 * independent, so results land in whatever order their requests finish.
 */
package co.evterix.shoe.mvvm.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import app.util.ResourceUtils
import co.evterix.app.exception.MyException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.shoe.R
import co.evterix.shoe.bean.AddShoeCommentParams
import co.evterix.shoe.bean.KeyWordModel
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeCommentPageType
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import shoe.comment.event.ShoeCommentLikeEvent

class ShoeCommentViewModel : BaseViewModel() {
    private val repository = ShoeCommentRepository()

    val message = MutableLiveData<String>()
    val commentList = MutableLiveData<MutableList<ShoeCommentInfo>>()
    /**
     * Despite its name, only hasRunRecord writes this field, and it holds the repository's answer
     * for the given shoe.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Receives only pages loaded by getNextpage, while commentList receives the pages loaded by
     * getShoeComments, so observers can tell a fresh list from a page to append.
     */
    val pagedComments = MutableLiveData<MutableList<ShoeCommentInfo>>()
    val commentDetail = MutableLiveData<ShoeCommentInfo>()
    val keyWords = MutableLiveData<MutableList<KeyWordModel>>()

    fun addShoeComment(addShoeCommentParams: AddShoeCommentParams) {
        viewModelScope.launch {
            try {
                message.value = repository.addShoeComment(addShoeCommentParams)
            } catch (e: Exception) {
                // The cause is preferred over the wrapper exception when one exists. A null
                // message falls back to "UnKnown".
                error.value = ExceptionInfo("-1", MyException.getException(e.cause
                    ?: e).message ?: "UnKnown")
            }
        }
    }

    fun getShoeComments(
        pageType: ShoeCommentPageType,
        isFirstLoad: Boolean,
        keywordStatId: Int,
        pageNum: Int,
        pageSize: Int,
        queryRule: Int,
        shoeId: Int
    ) {
        viewModelScope.launch {
            try {
                // PAGE_SHOE_HOME uses getCommentList, and every other page type uses
                // getCommentListWithUser with identical arguments.
                val comments = when (pageType) {
                    ShoeCommentPageType.PAGE_SHOE_HOME -> {
                        repository.getCommentList(keywordStatId, pageNum, pageSize, queryRule, shoeId)
                    }
                    else -> {
                        repository.getCommentListWithUser(
                            keywordStatId,
                            pageNum,
                            pageSize,
                            queryRule,
                            shoeId
                        )
                    }
                }
                commentList.value = comments
                // Keyword chips are rebuilt only on the first load, so paging or repeat calls with
                // isFirstLoad false leave keyWords as it was.
                if (isFirstLoad) {
                    // The first item carries the keyword statistics for the whole list
                    val first = comments.firstOrNull()
                    // toMutableList makes a separate list, so the prepend below does not alter the
                    // first comment's own keyWordModels.
                    val keyWordList = first?.keyWordModels?.toMutableList()?: mutableListOf()
                    // For example, three keyword models on the first comment give four entries.
                    // The added "after use" entry sits at index 0 and carries usedCommentCount. An
                    // empty page publishes an empty list, because nothing is prepended.
                    if (first != null) {
                        keyWordList .add(
                            0,
                            KeyWordModel(
                                first.usedCommentCount,
                                ResourceUtils.getString(R.string.shoe_add_after_use),
                                5
                            )
                        )
                    }
                    keyWords.value = keyWordList
                }
            } catch (e: Exception) {
                error.value = ExceptionInfo("-1", MyException.getException(e.cause
                    ?: e).message ?: "UnKnown")
            }
        }
    }

    fun getShoeCommentDetail(commentId: String) {
        viewModelScope.launch {
            try {
                commentDetail.value = repository.getShoeCommentInfoDetail(commentId)
            } catch (e: Exception) {
                error.value = ExceptionInfo("-1", MyException.getException(e.cause
                    ?: e).message ?: "UnKnown")
            }
        }
    }

    /**
     * Sends the same request as getShoeComments, but the caller supplies the page number. It never
     * touches commentList or keyWords.
     */
    fun getNextpage(
        pageType: ShoeCommentPageType,
        keywordStatId: Int,
        pageNum: Int,
        pageSize: Int,
        queryRule: Int,
        shoeId: Int
    ) {
        viewModelScope.launch {
            try {
                val comments = when (pageType) {
                    ShoeCommentPageType.PAGE_SHOE_HOME -> {
                        repository.getCommentList(keywordStatId, pageNum, pageSize, queryRule, shoeId)
                    }
                    else -> {
                        repository.getCommentListWithUser(
                            keywordStatId,
                            pageNum,
                            pageSize,
                            queryRule,
                            shoeId
                        )
                    }
                }
                pagedComments.value = comments
            } catch (e: Exception) {
                error.value = ExceptionInfo("-1", MyException.getException(e.cause
                    ?: e).message ?: "UnKnown")
            }
        }
    }

    fun deleteComment(commentId: String) {
        viewModelScope.launch {
            try {
                repository.deleteComment(commentId)
                // Posted only after the delete call returns without throwing, with the id so other
                // observers can drop that comment.
                LiveEventBus.get<String>("shoe_comment_delete").post(commentId)
            } catch (e: Exception) {
                error.value = ExceptionInfo(
                    "-1",
                    MyException.getException(e.cause ?: e).message ?: "UnKnown"
                )
            }
        }
    }
    fun hasRunRecord(shoeId: Int){
        viewModelScope.launch {
            try {
                loading.value = repository.hasRunRecord(shoeId)
            } catch (e: Exception) {
                error.value = ExceptionInfo(
                    "-1",
                    MyException.getException(e.cause ?: e).message ?: "UnKnown"
                )
            }
        }
    }
    fun likeComment(shoeId: Int,commentId: String){
        viewModelScope.launch {
            try {
                repository.likeShoeComment(shoeId,commentId)
                // The true flag marks a like, and cancellikeComment posts the same event type with
                // false. Both events are sent only after the repository call succeeds.
                LiveEventBus.get<ShoeCommentLikeEvent>("shoe_comment_like").post(ShoeCommentLikeEvent(commentId,true))
            } catch (e: Exception) {
                error.value = ExceptionInfo(
                    "-1",
                    MyException.getException(e.cause ?: e).message ?: "UnKnown"
                )
            }
        }
    }
    fun cancellikeComment(commentId: String){
        viewModelScope.launch {
            try {
                // Unlike likeComment, this call passes only the comment id to the repository.
                repository.cancelLikeComment(commentId)
                LiveEventBus.get<ShoeCommentLikeEvent>("shoe_comment_like").post(ShoeCommentLikeEvent(commentId,false))
            } catch (e: Exception) {
                error.value = ExceptionInfo(
                    "-1",
                    MyException.getException(e.cause ?: e).message ?: "UnKnown"
                )
            }
        }
    }
}
