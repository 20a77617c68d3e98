/*
 * Loads member-center data through MemberCenterRepository and publishes each result on its own
 * LiveData for the screen to observe. Every load starts a coroutine in viewModelScope, whose
 * dispatcher is the main thread, so the `.value` assignments are allowed there. getMemberData,
 * getPrivilegeList, getVipGoodsList and closeAutomaticRenewal share one flow: a ResponseBuilder
 * holds request, success and error blocks, and the coroutine routes the response or any thrown
 * exception to one of them. A successful privilege load also fills the paged groups LiveData.
 * selectGoods changes the selection flags of the goods list that is already loaded.
 */
package co.evterix.member.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.member.bean.Member
import co.evterix.member.bean.MemberCenterAdvert
import co.evterix.member.bean.VipGoodsData
import co.evterix.member.bean.VipPrivilege
import co.evterix.member.mvvm.repository.MemberCenterRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException

class MemberCenterViewModel : BaseViewModel() {

    /**
     * Built on first use, so no repository exists until one of the load methods runs.
     */
    private val memberCenterRepository: MemberCenterRepository by lazy { MemberCenterRepository() }

    /**
     * Result2.Success here may wrap null, because getMemberData passes null data through
     * unchanged.
     */
    private val memberLiveData = MutableLiveData<Result2<Member>>()

    // 权益内容
    private val privilegeLiveData = MutableLiveData<Result2<List<VipPrivilege>>>()

    /**
     * selectGoods changes the items held in this value in place.
     */
    private var vipGoodsLiveData = MutableLiveData<Result2<List<VipGoodsData>>>()

    /**
     * Typed with a star projection because closeAutomaticRenewal posts a Result2 built from a Void
     * response.
     */
    private val automaticRenewalLiveData = MutableLiveData<Result2<*>>()

    /**
     * Written only by groupPrivileges, so it stays empty until a privilege load succeeds with a
     * non-null list.
     */
    private val privilegeGroupsLiveData = MutableLiveData<ArrayList<ArrayList<VipPrivilege>>>()

    private val advertLiveData = MutableLiveData<MemberCenterAdvert>()

    /**
     * Unlike the other loads, this one has no Result2 wrapper: a failure goes to the inherited
     * error LiveData and advertLiveData keeps its previous value.
     */
    fun getMemberAdvert() {
        viewModelScope.launch {
            try {
                advertLiveData.value = memberCenterRepository.getMemberAdvert()
            } catch (e: Exception) {
                // The cause is unwrapped first when there is one, so the message comes from the
                // underlying exception and not from its wrapper.
                var message = MyException.getException(e.cause ?: e).message
                // Every advert failure uses code "-1"; only the text changes, and "UnKnown" is
                // used when no message is available.
                error.value =
                    if (message == null) ExceptionInfo("-1", "UnKnown") else ExceptionInfo(
                        "-1",
                        message
                    )
            }
        }
    }

    fun getAutomaticRenewalLiveData():MutableLiveData<Result2<*>>{
        return automaticRenewalLiveData
    }

    fun getAdvertLiveData(): MutableLiveData<MemberCenterAdvert> {
        return advertLiveData
    }

    fun getMemberData() {
        val responseBuilder = ResponseBuilder<Member>().apply {
            setRequestBlock {
                memberCenterRepository.getMember()
            }
            // null data is a non-member's answer (the activity reads it so): the block takes it
            setSuccessBlock { it: Member? ->
                memberLiveData.value = Result2.Success(it)
            }
            setErrorBlock {
                memberLiveData.value = Result2.Error(it)
            }
        }
        viewModelScope.launch {
            // With no request block the coroutine ends and nothing is posted; here the block was
            // set just above, so the request always runs.
            val requestBlock = responseBuilder.requestBlock ?: return@launch
            try {
                val response = requestBlock.invoke()
                if (response.isSuccessful) {
                    (responseBuilder.successBlock as ((Any?) -> Unit)?)?.invoke(response.data)
                    return@launch
                } else {
                    // The throwable is stored on the response, but listeners only receive ret and
                    // msg through ExceptionInfo.
                    response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                    val exception = ExceptionInfo(response.ret, response.msg)
                    // The builder's error block takes priority; the shared error LiveData is used
                    // only when no block was set.
                    if (responseBuilder.errorBlock == null) {
                        this@MemberCenterViewModel.error.value = exception
                    } else {
                        responseBuilder.errorBlock?.invoke(exception)
                    }
                    return@launch
                }
            } catch (throwable: Exception) {
                val response: PriradexResponse<Member> = PriradexResponse()
                // For an HTTP failure the status code becomes ret, so a 404 reaches the error
                // block as "404"; any other exception is reported with ret "-2".
                if (throwable is HttpException) {
                    response.throwable = MyException.getException(
                        ServerErrorException(throwable.code()));
                    response.ret = throwable.code().toString()
                } else {
                    response.throwable = MyException.getException(throwable)
                    response.ret = "-2"
                }
                val exception: ExceptionInfo = ExceptionInfo(response.ret, response.msg)
                if (responseBuilder.errorBlock == null) {
                    error.value = exception
                } else {
                    responseBuilder.errorBlock?.invoke(exception)
                }
            }
        }

    }

    fun getMemberLiveData(): MutableLiveData<Result2<Member>> {
        return memberLiveData
    }

    /**
     * Uses the same request, success and error routing as getMemberData, but with the VIP
     * privilege list.
     */
    fun getPrivilegeList() {
        val responseBuilder = ResponseBuilder<ArrayList<VipPrivilege>>()
        responseBuilder.setRequestBlock {
            memberCenterRepository.getVipPrivileges()
        }
        responseBuilder.setSuccessBlock {
            privilegeLiveData.value = Result2.Success(it)
            // Paging runs only for a non-null list, so a null payload gives Success(null) with no
            // change to the groups.
            it?.let {
                groupPrivileges(it)
            }
        }
        responseBuilder.setErrorBlock {
            privilegeLiveData.value = Result2.Error(it)
        }

        viewModelScope.launch {
            val requestBlock = responseBuilder.requestBlock ?: return@launch
            try {
                val response = requestBlock.invoke()
                if (response.isSuccessful) {
                    (responseBuilder.successBlock as ((Any?) -> Unit)?)?.invoke(response.data)
                    return@launch
                } else {
                    response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                    val exception = ExceptionInfo(response.ret, response.msg)
                    if (responseBuilder.errorBlock == null) {
                        this@MemberCenterViewModel.error.value = exception
                    } else {
                        responseBuilder.errorBlock?.invoke(exception)
                    }
                    return@launch
                }
            } catch (throwable: Exception) {
                val response: PriradexResponse<ArrayList<VipPrivilege>> = PriradexResponse()
                if (throwable is HttpException) {
                    response.throwable = MyException.getException(
                        ServerErrorException(throwable.code()));
                    response.ret = throwable.code().toString()
                } else {
                    response.throwable = MyException.getException(throwable)
                    response.ret = "-2"
                }
                val exception: ExceptionInfo = ExceptionInfo(response.ret, response.msg)
                if (responseBuilder.errorBlock == null) {
                    error.value = exception
                } else {
                    responseBuilder.errorBlock?.invoke(exception)
                }
            }
        }
    }

    fun getVipGoodsLiveData(): MutableLiveData<Result2<List<VipGoodsData>>> {
        return vipGoodsLiveData
    }

    /**
     * Uses the same routing again; the goods list it posts is later changed by selectGoods.
     */
    fun getVipGoodsList() {
        val responseBuilder = ResponseBuilder<List<VipGoodsData>>()
        responseBuilder.setRequestBlock {
            memberCenterRepository.getVipGoods()
        }
        responseBuilder.setSuccessBlock {
            vipGoodsLiveData.value = Result2.Success(it)

        }
        responseBuilder.setErrorBlock {
            vipGoodsLiveData.value = Result2.Error(it)
        }

        viewModelScope.launch {
            val requestBlock = responseBuilder.requestBlock ?: return@launch
            try {
                val response = requestBlock.invoke()
                if (response.isSuccessful) {
                    (responseBuilder.successBlock as ((Any?) -> Unit)?)?.invoke(response.data)
                    return@launch
                } else {
                    response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                    val exception = ExceptionInfo(response.ret, response.msg)
                    if (responseBuilder.errorBlock == null) {
                        this@MemberCenterViewModel.error.value = exception
                    } else {
                        responseBuilder.errorBlock?.invoke(exception)
                    }
                    return@launch
                }
            } catch (throwable: Exception) {
                val response: PriradexResponse<List<VipGoodsData>> = PriradexResponse()
                if (throwable is HttpException) {
                    response.throwable = MyException.getException(
                        ServerErrorException(throwable.code()));
                    response.ret = throwable.code().toString()
                } else {
                    response.throwable = MyException.getException(throwable)
                    response.ret = "-2"
                }
                val exception: ExceptionInfo = ExceptionInfo(response.ret, response.msg)
                if (responseBuilder.errorBlock == null) {
                    error.value = exception
                } else {
                    responseBuilder.errorBlock?.invoke(exception)
                }
            }
        }
    }

    fun getPrivilegeLiveData(): MutableLiveData<Result2<List<VipPrivilege>>> {
        return privilegeLiveData
    }

    fun getPrivilegeGroupsLiveData(): MutableLiveData<ArrayList<ArrayList<VipPrivilege>>> {
        return privilegeGroupsLiveData
    }

    // Splits the privileges into pages of at most 8 items
    private fun groupPrivileges(list: ArrayList<VipPrivilege>) {
        val arrayList = ArrayList<ArrayList<VipPrivilege>>()
        // A list longer than 8 is cut into pages of 8, with any remainder on a last, shorter page.
        // For 17 items, 17 % 8 = 1, so temp = 2 + 1 = 3 and the page sizes are 8, 8 and 1. For 16
        // items temp = 2, giving two full pages.
        if (list.size > 8) {
            val temp = if (list.size % 8 == 0) {
                (list.size / 8)
            } else {
                (list.size / 8 + 1)
            }
            val innerList = ArrayList<VipPrivilege>()
            for (i in 0 until temp) {
                arrayList.add(
                    if (i < temp - 1) {
                        // Each page is copied into a new ArrayList, so it does not share storage
                        // with the source list the way a subList view would.
                        ArrayList(list.subList(i * 8, (i + 1) * 8))
                    } else {
                        ArrayList(list.subList(i * 8, list.size))
                    }
                )
            }
        } else {
            // With 8 or fewer items, including an empty list, the one page is the incoming list
            // itself and not a copy.
            arrayList.add(list)
        }
        privilegeGroupsLiveData.value = arrayList
    }

    /**
     * Marks exactly the item whose goodsId equals the given one as selected and clears all others;
     * items with the same goodsId would all be marked. The flags change in place and no new value
     * is assigned, so observers are not notified by this call.
     */
    fun selectGoods(goods: VipGoodsData) {
        val result: Result2<List<VipGoodsData>> =
            vipGoodsLiveData.value as Result2<List<VipGoodsData>>
        // A Result2.Error value, or a Success with null data, leaves every flag unchanged.
        if (result is Result2.Success) {
            result.data?.forEach {
                it.isSelect = it.goodsId == goods.goodsId
            }
        }


    }

    /**
     * Sends its request through memberCenterRepository.getMemberCenterData and posts the outcome
     * on automaticRenewalLiveData, using the same routing as the other loads.
     */
    fun closeAutomaticRenewal() {
        val responseBuilder = ResponseBuilder<Void>().apply {
            setRequestBlock {
                memberCenterRepository.getMemberCenterData()
            }
            setSuccessBlock {
                // The Void payload carries no content, so observers can only tell from Success or
                // Error whether the call worked.
                automaticRenewalLiveData.value = Result2.Success(it)
            }
            setErrorBlock {
                automaticRenewalLiveData.value = Result2.Error(it)
            }
        }

        viewModelScope.launch {
            val requestBlock = responseBuilder.requestBlock ?: return@launch
            try {
                val response = requestBlock.invoke()
                if (response.isSuccessful) {
                    (responseBuilder.successBlock as ((Any?) -> Unit)?)?.invoke(response.data)
                    return@launch
                } else {
                    response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                    val exception = ExceptionInfo(response.ret, response.msg)
                    if (responseBuilder.errorBlock == null) {
                        this@MemberCenterViewModel.error.value = exception
                    } else {
                        responseBuilder.errorBlock?.invoke(exception)
                    }
                    return@launch
                }
            } catch (throwable: Exception) {
                val response: PriradexResponse<Void> = PriradexResponse()
                if (throwable is HttpException) {
                    response.throwable = MyException.getException(
                        ServerErrorException(throwable.code()));
                    response.ret = throwable.code().toString()
                } else {
                    response.throwable = MyException.getException(throwable)
                    response.ret = "-2"
                }
                val exception: ExceptionInfo = ExceptionInfo(response.ret, response.msg)
                if (responseBuilder.errorBlock == null) {
                    error.value = exception
                } else {
                    responseBuilder.errorBlock?.invoke(exception)
                }
            }
        }
    }
}
