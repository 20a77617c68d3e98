package co.evterix.member.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import co.evterix.app.bean.RequestType
import co.evterix.base.coroutine.base.BaseViewModel
import app.net.result.Result2
import co.evterix.member.bean.SearchBirthday
import co.evterix.member.bean.SensitiveWords
import co.evterix.member.bean.VipSendCard
import co.evterix.member.bean.VipSendGoods
import co.evterix.member.mvvm.repository.SendVipRepository
import co.evterix.other.search.bean.SearchAllBean
import co.evterix.other.search.bean.SearchBean

/**
 * Each request method runs a repository call and publishes its outcome as Result2.Success or
 * Result2.Error into its own LiveData, so screens observe those fields instead of getting return
 * values; selectGoods relies on getSendGoodsList having already delivered a Success.
 */
class SendVipViewModel : BaseViewModel() {

    /**
     * Built on first use, so the repository is not created until a request runs.
     */
    private val sendVipRepository: SendVipRepository by lazy { SendVipRepository() }

    val searchBirthdayLiveData: MutableLiveData<Result2<List<SearchBirthday>>> = MutableLiveData()

    //搜索列表
    var searchBeanLiveData : MutableLiveData<Result2<List<SearchBean>>> = MutableLiveData()

    val sendCardLiveData : MutableLiveData<Result2<VipSendCard>> = MutableLiveData()

    /**
     * Besides the fetch result, this holds the selection flags that selectGoods sets on the list
     * items.
     */
    val sendGoodsLiveData : MutableLiveData<Result2<List<VipSendGoods>>> = MutableLiveData()

    val sensitiveWordsLiveData : MutableLiveData<Result2<SensitiveWords>> = MutableLiveData()

    /**
     * 送卡卡片信息
     */
    fun getSendCard() {
        launchMainPriradex<VipSendCard> {
            setRequestBlock {
                sendVipRepository.getVipSendCard()
            }
            setSuccessBlock {
                // Assigning value calls LiveData.setValue, which must run on the main thread, so
                // these callbacks are expected to run there.
                sendCardLiveData.value = Result2.Success(it)
            }
            setErrorBlock {
                sendCardLiveData.value = Result2.Error(it)
            }
        }
    }

    /**
     * 送卡商品列表
     */
    fun getSendGoodsList() {
        launchMainPriradex<List<VipSendGoods>> {
            setRequestBlock {
                sendVipRepository.getVipSendGoods()
            }
            setSuccessBlock {
                sendGoodsLiveData.value = Result2.Success(it)
            }
            setErrorBlock {
                sendGoodsLiveData.value = Result2.Error(it)
            }
        }
    }

    /**
     * 获取送卡推荐对象
     */
    fun searchBirthdayUser() {
        launchMainPriradex<List<SearchBirthday>> {
            setRequestBlock {
                sendVipRepository.getSearchBirthdays()
            }
            setSuccessBlock {
                searchBirthdayLiveData.value = Result2.Success(it)
            }
            setErrorBlock {
                searchBirthdayLiveData.value = Result2.Error(it)
            }
        }
    }

    /**
     * 选择绑卡商品
     */
    fun selectGoods(goods: VipSendGoods){
        //查找之前选中的
        val sendGoodsData  = sendGoodsLiveData.value as Result2<List<VipSendGoods>>
        // Only a Success result holds a list to mark, so an Error leaves everything unchanged.
        when (sendGoodsData) {
            is Result2.Success -> {
                // Items are changed in place and value is not reassigned, so observers get no new
                // emission; for example, with goodsIds 1, 2 and 3, choosing 2 makes only item 2
                // selected and clears 1 and 3, and a screen showing this must refresh itself.
                sendGoodsData.data?.forEach { item->
                    item.isSelect = item.goodsId == goods.goodsId
                }
            }
            else -> {
            }
        }
    }

    /**
     * 搜索用户
     */
    fun searchCommonUser(keyword: String, page: Int, size: Int, types: String, requestType: RequestType){
        // User search goes through launchMainOther, while every other call here uses
        // launchMainPriradex.
        launchMainOther<SearchAllBean> {
            setRequestBlock {
                // page and size are passed through unchanged, so paging is driven entirely by the
                // caller.
                sendVipRepository.searchCommonUser(keyword, page, size, types)
            }
            setSuccessBlock {
                // getSearchItem(types) picks the list for the requested types out of the combined
                // result; if the response is null, the Success carries null data.
                searchBeanLiveData.value = Result2.Success(it?.getSearchItem(types), requestType)
            }
            setErrorBlock {
                // requestType is attached to both outcomes, so the observer can match the result
                // to the call that made it.
                searchBeanLiveData.value = Result2.Error(it, requestType)
            }
        }
    }

    /**
     * 敏感词校验
     */

    fun checkSensitiveWords(giveWords: String) {
        launchMainPriradex<SensitiveWords> {
            setRequestBlock {
                // The text to check is sent as is, and the verdict arrives through
                // sensitiveWordsLiveData.
                sendVipRepository.getSensitiveWords(giveWords)
            }
            setSuccessBlock {
                sensitiveWordsLiveData.value = Result2.Success(it)

            }
            setErrorBlock {
                sensitiveWordsLiveData.value = Result2.Error(it)
            }
        }
    }
}
