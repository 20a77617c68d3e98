/*
 * Loads shoe article data from two repositories and publishes it through LiveData for observers.
 * Each public method starts its own coroutine in viewModelScope, so a call outlives nothing past
 * the ViewModel and several calls may run at once. Results replace the matching LiveData value,
 * and any exception is reported through the inherited error LiveData.
 */
package co.evterix.shoe.mvvm.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import co.evterix.app.exception.MyException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.shoe.bean.RecommendArticle
import co.evterix.shoe.bean.ShoeHomePageRecommend
import co.evterix.shoe.mvvm.shoedetail.ShoeDetailRepository
import co.evterix.talk.bean.TalkItemNew
import kotlinx.coroutines.launch

class ShoeArticleViewModel : BaseViewModel() {


    private val articleRepository = ShoeArticleRepository()
    private val shoeDetailRepository = ShoeDetailRepository()
    /**
     * Created on first access, whether by an observer or by fetchShoeHomePageRecommend.
     */
    val shoeHomePageRecommend: MutableLiveData<ShoeHomePageRecommend> by lazy {
        MutableLiveData<ShoeHomePageRecommend>()
    }

    val recommendArticles = MutableLiveData<List<RecommendArticle>>()
    val talkItems = MutableLiveData<List<TalkItemNew>>()

    fun fetchShoeHomePageRecommend() {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here.
                shoeHomePageRecommend.value = articleRepository.getShoeHomePageRecommend()
            } catch (e: Exception) {
                // The cause is preferred when present, so a wrapped failure reports its underlying
                // error; a null message becomes "UnKnown" with code "-1".
                val message = MyException.getException(e.cause ?: e).message
                error.value = ExceptionInfo("-1", message ?: "UnKnown")
            }
        }
    }


    fun loadArticleList(shoeid: Int, limit: Int) {
        viewModelScope.launch {
            try {
                // The result is published to talkItems, not recommendArticles.
                talkItems.value = shoeDetailRepository.getByShoeId(shoeid, limit)
            } catch (e: Exception) {
                val message = MyException.getException(e.cause ?: e).message
                error.value = ExceptionInfo("-1", message ?: "UnKnown")
            }

        }
    }

    fun loadRecommendArticleList(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            try {
                // Each page replaces the previous list rather than appending to it.
                recommendArticles.value = articleRepository.getRecommendArticles(pageNum, pageSize)
            } catch (e: Exception) {
                val message = MyException.getException(e.cause ?: e).message
                error.value = ExceptionInfo("-1", message ?: "UnKnown")
            }

        }
    }
}
