/*
 * Pays for one membership item. The router fields give the goods id, price and title, and the pay
 * button asks the view model for a pre-pay order. A successful order goes to WeChat when payment
 * type is 2 and to Alipay otherwise, and a success from either platform leads to an order-status
 * check. Only status 4 opens the success page, tagged 1 for the user's own purchase and 2 for a
 * gift, and then closes this page. Two adverts are fetched at start: one is shown once on back
 * press, and the other is passed to the success page.
 */
package co.evterix.member.mvvm.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.net.result.Result2
import app.rx.SafeSubscriber
import app.util.MoneyFormat
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.bean.WechatPayParams
import co.evterix.app.widget.pay.PayLayout
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.member.bean.VipGoodsData
import co.evterix.member.bean.VipPayOrder
import co.evterix.member.bean.VipSendGoods
import co.evterix.member.dialog.GiveupPayDialog
import co.evterix.member.mvvm.viewmodel.PayViewModel
import co.evterix.pay.RxAlipay
import co.evterix.pay.RxWechatPay
import co.evterix.user.R
import com.google.gson.Gson
import com.torvador.GActivityCenter
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.torvador.TorvaDor
import rx.android.schedulers.AndroidSchedulers

/**
 * Pays for the membership chosen in the member centre (goodsDataJson), or for the membership sent to another
 * user (sendGoodsJson with toUid, cardId and giveWords): the order is made on the server, paid through
 * Alipay or WeChat, and only an order the server then reports paid (4) opens the success page.
 */
@RouterActivity("SelectPayActivity")
class SelectPayActivity : BaseViewModelActivity<PayViewModel>() {
    @RouterField("goodsDataJson")
    @JvmField
    var goodsDataJson: String? = null

    @RouterField("sendGoodsJson")
    @JvmField
    var sendGoodsJson: String? = null

    @RouterField("toUid")
    @JvmField
    var toUid = ""

    @RouterField("cardId")
    @JvmField
    var cardId = ""

    @RouterField("giveWords")
    @JvmField
    var giveWords = ""

    lateinit var payLayout: PayLayout
    var goodsId = ""
    var price = 0L
    var goodsTitle = ""
    var orderId = ""
    var backAdvert: PublicAdvert? = null
    var successAdvert: PublicAdvert? = null

    override fun getViewModelClass(): Class<PayViewModel> = PayViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.activity_select_pay)
        title = "选择支付方式"
        // sendGoodsJson wins when both are set. The gift goods supply no title, so goodsTitle
        // stays empty then. With neither set, goodsId stays empty and price stays 0.
        if (!TextUtils.isEmpty(sendGoodsJson)) {
            val goods = Gson().fromJson(sendGoodsJson, VipSendGoods::class.java)
            goodsId = goods.goodsId
            price = goods.price
        } else if (!TextUtils.isEmpty(goodsDataJson)) {
            val goods = Gson().fromJson(goodsDataJson, VipGoodsData::class.java)
            goodsId = goods.goodsId
            price = goods.price
            goodsTitle = goods.title
        }
        findViewById<TextView>(R.id.tv_goods_title).text = goodsTitle
        // formatCentsTrimmed takes the price as cents; toInt narrows the Long, so a value beyond
        // the Int range would not survive.
        findViewById<TextView>(R.id.tv_pay_price).text = MoneyFormat.formatCentsTrimmed(price.toInt())
        payLayout = findViewById(R.id.payLayout)
        // With balance payment hidden, paymentType chooses only between the two platforms that pay
        // handles.
        payLayout.setBalancePaymentVisibility(View.GONE)
        findViewById<View>(R.id.btn_pay).setOnClickListener {
            // For an own purchase, toUid, cardId and giveWords stay empty unless the router set
            // them; they are passed on unchanged.
            viewModel.doPrePay(goodsId, payLayout.paymentType, "", price, toUid, cardId, giveWords)
        }

        // A success result with a null order is dropped by pay; an error shows its message.
        viewModel.prePayResult.observe(this, Observer { result ->
            when (result) {
                is Result2.Success -> pay(result.data)
                is Result2.Error -> showToast(result.exceptionInfo.message)
            }
        })
        // Any status other than 4, or a success with null data, is ignored and the page stays
        // open.
        viewModel.orderStatus.observe(this, Observer { result ->
            if (result is Result2.Success && result.data?.orderStatus == 4) {
                // The tag is 1 when toUid is empty and 2 otherwise; successAdvert may still be
                // null here if its request has not returned.
                GActivityCenter.PayOrSendSuccessActivity()
                    .successTag(if (TextUtils.isEmpty(toUid)) 1 else 2)
                    .vipProjectsTitle(goodsTitle)
                    .toUid(toUid)
                    .successAdvertJson(Gson().toJson(successAdvert))
                    .start(this)
                finish()
            } else if (result is Result2.Error) {
                showToast(result.exceptionInfo.message)
            }
        })
        // backAdvert holds the last emitted value and may stay null, in which case back leaves at
        // once.
        viewModel.backDialogAdvertLiveData.observe(this, Observer { backAdvert = it })
        viewModel.joinSuccessAdvertLiveData.observe(this, Observer { successAdvert = it })
        viewModel.getBackDialogAdvert()
        viewModel.getJoinSuccessAdvert()
    }

    /** Hands the order to the platform the user chose; only its paid answer leads to asking the order status. */
    fun pay(order: VipPayOrder?) {
        if (order == null) return
        // The id is kept in a field so that both callbacks of either platform check the same
        // order.
        orderId = order.orderId
        if (payLayout.paymentType == 2) {
            // weChatPay is turned into WechatPayParams by a Gson round trip, so only fields whose
            // names match carry over.
            val params = Gson().fromJson(Gson().toJson(order.weChatPay), WechatPayParams::class.java)
            // On WeChat, both the success listener and onNext call checkOrderStatus.
            RxWechatPay(this).setSuccessListener { viewModel.checkOrderStatus(orderId) }
                .pay(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SafeSubscriber<Int>() {
                    override fun onNext(t: Int?) {
                        viewModel.checkOrderStatus(orderId)
                    }
                })
        } else {
            // An Alipay error only shows its message; the status check runs after onNext.
            RxAlipay(this).pay(order.aliPay.signString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SafeSubscriber<String>() {
                    override fun onNext(t: String?) {
                        viewModel.checkOrderStatus(orderId)
                    }

                    override fun onError(e: Throwable) {
                        showToast(e.message)
                    }
                })
        }
    }

    /** Leaving before paying first shows the give-up advert when there is one. */
    override fun onBackPressed() {
        // Copying the field to a local lets the null check hold for the code that follows.
        val advert = backAdvert
        if (advert == null) {
            super.onBackPressed()
            return
        }
        // The field is cleared before the dialog shows, so the advert appears once and a second
        // back press leaves normally.
        backAdvert = null
        val dialog = GiveupPayDialog(this, advert.imgUrl)
        dialog.show()
        dialog.setOnClickListener(object : GiveupPayDialog.OnGiveupPayListener {
            override fun onConfirm() {
                // Only confirming finishes the page; this dialog gets no other listener here.
                finish()
            }
        })
    }
}
