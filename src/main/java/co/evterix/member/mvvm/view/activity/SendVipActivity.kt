/*
 * Screen for giving a membership to another user. It loads the giftable cards and goods from
 * SendVipViewModel and shows each in a horizontal list. The user picks a card by flinging the
 * snapping card pager and a goods item by tapping it, then enters a recipient ID, either typed or
 * returned from the user-search screen. The send button first asks the view model to check the
 * give-words for sensitive words; only that result's observer opens the payment screen. The
 * observers fill cardList, cardId, selectedGoods and birthdayFlag, and the click handlers and
 * payment launch read them.
 */
package co.evterix.member.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.net.result.Result2
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.member.adapter.GiveGoodsListAdapter
import co.evterix.member.adapter.SendVipCardAdapter
import co.evterix.member.bean.Card
import co.evterix.member.bean.VipSendGoods
import co.evterix.member.mvvm.viewmodel.SendVipViewModel
import co.evterix.user.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_send_vip.*
import rx.functions.Action1

@RouterActivity("SendVipActivity")
class SendVipActivity : BaseViewModelActivity<SendVipViewModel>(), View.OnClickListener {
    /**
     * Copied from the server's isShowReadyBirthDay and passed to the search screen. It stays 0
     * until the card data arrives.
     */
    private var birthdayFlag = 0
    /**
     * Matched in onActivityResult so that only the search screen's result fills the recipient ID.
     */
    private val searchUserRequestCode = 1
    private var cardList: List<Card> = ArrayList()
    /**
     * Set only by updateCardViews. With fewer than two cards and no fling, it is still empty when
     * the payment screen opens.
     */
    private var cardId = ""
    /**
     * Set by the default goods selection or by a tap. The sensitive-words observer checks
     * isInitialized before reading it.
     */
    private lateinit var selectedGoods: VipSendGoods

    private val sendVipCardAdapter by lazy { SendVipCardAdapter(this) }
    private val giveGoodsListAdapter by lazy { GiveGoodsListAdapter() }

    override fun getViewModelClass(): Class<SendVipViewModel> = SendVipViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.activity_send_vip)
        setTitle("赠送会员")
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"))

        // 初始化RecyclerView
        rv_vip_card.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_vip_card.adapter = sendVipCardAdapter

        // On each fling it takes the position chosen by PagerSnapHelper and updates the counter,
        // title and cardId to match before returning that position.
        object : PagerSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                val snapTargetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                updateCardViews(snapTargetPosition)
                return snapTargetPosition
            }
        }.attachToRecyclerView(rv_vip_card)

        tv_check_birthday_joyrunid.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tv_check_example.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        rv_give_goods.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_give_goods.adapter = giveGoodsListAdapter

        // The observers are attached before the two loads below start.
        observeViewModel()
        setupListeners()

        // 初始加载数据
        viewModel.getSendCard()
        viewModel.getSendGoodsList()
    }

    private fun observeViewModel() {
        viewModel.sendCardLiveData.observe(this, Observer { result ->
            when (result) {
                is Result2.Success -> {
                    result.data?.let { vipSendCard ->
                        if (vipSendCard.isShowReadyBirthDay == 0) {
                            tv_check_birthday_joyrunid.visibility = View.GONE
                        } else if (vipSendCard.isShowReadyBirthDay == 1) {
                            tv_check_birthday_joyrunid.visibility = View.VISIBLE
                        }
                        birthdayFlag = vipSendCard.isShowReadyBirthDay

                        // 更新卡片列表
                        vipSendCard.cardList?.let { cards ->
                            if (cards.isNotEmpty()) {
                                sendVipCardAdapter.setCards(cards)
                                cardList = cards
                                // The second card is preselected when there are at least two. With
                                // 3 cards, the list scrolls to index 1 and the counter reads " 2/
                                // 3". With a single card, nothing is selected.
                                val pos = 1
                                if (cards.size >= 2) {
                                    rv_vip_card.smoothScrollToPosition(pos)
                                    updateCardViews(pos)
                                }
                            }
                        }

                        // 处理赠言显示
                        if (vipSendCard.isShowGiveWords == 0) {
                            ll_give_word.visibility = View.GONE
                            et_give_word.visibility = View.GONE
                        } else if (vipSendCard.isShowGiveWords == 1) {
                            ll_give_word.visibility = View.VISIBLE
                            et_give_word.visibility = View.VISIBLE
                        }
                    }
                }
                is Result2.Error -> {
                    showToast(result.exceptionInfo.message)
                }
            }
        })

        viewModel.sendGoodsLiveData.observe(this, Observer { result ->
            when (result) {
                is Result2.Success -> {
                    result.data?.let { goodsList ->
                        if (goodsList.isNotEmpty()) {
                            giveGoodsListAdapter.setNewData(goodsList)
                            // The second item is preselected in the view model, the list is
                            // redrawn, and the button shows its price. With only one item nothing
                            // is preselected, so selectedGoods stays uninitialized until a tap.
                            val pos = 1
                            if (goodsList.size >= 2) {
                                viewModel.selectGoods(goodsList[pos])
                                giveGoodsListAdapter.notifyDataSetChanged()
                                selectedGoods = goodsList[pos]
                                updateExchangeButton(selectedGoods)
                            }
                        }
                    }
                }
                is Result2.Error -> {
                    showToast(result.exceptionInfo.message)
                }
            }
        })

        viewModel.sensitiveWordsLiveData.observe(this, Observer { result ->
            when (result) {
                is Result2.Success -> {
                    // A Success result here means the give-words passed the check. Payment still
                    // also needs a selected goods item and a non-empty recipient ID.
                    if (!::selectedGoods.isInitialized) {
                        showToast("请选择赠送商品")
                    } else if (et_priradex_id.text.isNotEmpty()) {
                        // The selected goods are serialized with Gson and handed to the payment
                        // screen with the recipient, cardId and give-words.
                        val jsonData = Gson().toJson(selectedGoods)
                        GActivityCenter.SelectPayActivity()
                            .sendGoodsJson(jsonData)
                            .toUid(et_priradex_id.text.toString())
                            .cardId(cardId)
                            .giveWords(et_give_word.text.toString())
                            .start(this)
                        AnalyticsManager.vipClick("赠送会员-送祝福", "", "")
                    } else {
                        showToast("赠送ID不能为空")
                    }
                }
                is Result2.Error -> {
                    showToast(result.exceptionInfo.message)
                }
            }
        })

        // Any "gift_member" event on the bus closes this screen, whatever its String payload.
        LiveEventBus.get("gift_member", String::class.java).observe(this) {
            finish()
        }
    }

    private fun setupListeners() {
        // A tap updates the view model's selection, redraws the list, keeps a local copy for the
        // payment step and refreshes the price on the button.
        giveGoodsListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val goods = adapter.getItem(position) as VipSendGoods
            viewModel.selectGoods(goods)
            giveGoodsListAdapter.notifyDataSetChanged()
            selectedGoods = goods
            updateExchangeButton(selectedGoods)
        }

        // The delete icon is shown only while the ID field has text.
        RxTextView.afterTextChangeEvents(et_priradex_id).subscribe(Action1<TextViewAfterTextChangeEvent> {
            if (!TextUtils.isEmpty(et_priradex_id.text.toString())) {
                iv_delete.visibility = View.VISIBLE
            } else {
                iv_delete.visibility = View.GONE
            }
        })

        iv_delete.setOnClickListener {
            et_priradex_id.setText("")
            iv_delete.visibility = View.GONE
        }

        tv_check_birthday_joyrunid.setOnClickListener(this)
        et_priradex_id.setOnClickListener(this)
        tv_check_example.setOnClickListener(this)
        btn_immediately_exchange.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with data are used. A missing extra reads as 0, so the field would show
        // "0".
        if (requestCode == searchUserRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val uid = data.getIntExtra(SearchUserActivity().getExtraKey(), 0)
            et_priradex_id.setText(uid.toString())
        }
    }

    /**
     * Both the birthday link and the ID field open the search screen with the same flag and
     * request code. Only the link logs an analytics click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_check_birthday_joyrunid -> {
                GActivityCenter.SearchUserActivity().isShowReadyBirthDay(birthdayFlag).startForResult(this, searchUserRequestCode)
                AnalyticsManager.vipClick("赠送会员-查看即将生日的好友", "", "")
            }
            R.id.et_priradex_id -> {
                GActivityCenter.SearchUserActivity()
                    .isShowReadyBirthDay(birthdayFlag)
                    .startForResult(this, searchUserRequestCode)
            }
            R.id.tv_check_example -> {
                GActivityCenter.WebViewActivity()
                    .url("https://www.vendor.example/givingVip.html")
                    .showMore(false)
                    .start(this)
            }
            R.id.btn_immediately_exchange -> {
                // Pressing the button does not open payment directly. The outcome arrives through
                // sensitiveWordsLiveData.
                viewModel.checkSensitiveWords(et_give_word.text.toString())
            }
        }
    }

    private fun updateCardViews(position: Int) {
        // Positions at or past the list size are ignored, so the labels and cardId keep their last
        // values.
        if (cardList.isNotEmpty() && position < cardList.size) {
            // Position 0 of 3 cards gives " 1/ 3".
            val numStr = " ${position + 1}/ ${cardList.size}"
            tv_card_num.text = numStr
            tv_card_title.text = cardList[position].title
            cardId = cardList[position].cardId // 更新 cardId
        }
    }

    private fun updateExchangeButton(goods: VipSendGoods) {
        // The price is divided by 100 and shown with two decimals, so 1990 becomes 19.90 after the
        // yuan sign.
        val price = String.format("%.2f", goods.price / 100.toDouble())
        btn_immediately_exchange.text = "立即赠送\u00a5$price"
    }
}
