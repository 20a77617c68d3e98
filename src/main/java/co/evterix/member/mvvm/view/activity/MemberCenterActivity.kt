/*
 * Screen that shows the member centre: the member's status, privilege pages, a horizontal list of
 * VIP goods with a pay button, and advert slots. onCreate injects router fields, wires views and
 * listeners, calls bindObservers, then starts four view model loads whose results come back
 * through LiveData observers that render the views. selectedGoods is shared state: the goods
 * observer and item clicks write it, and the pay button and member observer read it. The pay
 * button label also reads the member LiveData, so whichever of the member and goods results
 * arrives second sets the final label. An "open_member" bus event triggers a delayed refresh plus
 * order analytics, and scrolling fades in the toolbar background.
 */
package co.evterix.member.mvvm.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.UserManager
import app.util.ScreenUtils
import app.util.TimeUtils
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.coroutine.base.BaseViewModelActivity
import app.net.result.Result2
import co.evterix.member.adapter.VipGoodsListAdapter
import co.evterix.member.bean.Member
import co.evterix.member.bean.MemberCenterAdvert
import co.evterix.member.bean.VipGoodsData
import co.evterix.member.bean.VipPrivilege
import co.evterix.member.dialog.JoinVipDialog
import co.evterix.member.mvvm.view.fragment.VipPrivilegeFrament
import co.evterix.member.mvvm.viewmodel.MemberCenterViewModel
import co.evterix.user.R
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus
import com.priradex.banner.PriraDexBanner
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_member_center.*

@RouterActivity("member_center")
class MemberCenterActivity : BaseViewModelActivity<MemberCenterViewModel>(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener {

    // Filled by TorvaDor.inject in onCreate. When it is non-empty, leaving through the toolbar's
    // back arrow or the back key opens this URL in a web view before finishing.
    @RouterField("toUrl")
    var toUrl: String = ""

    // Created lazily on first use in onCreate. The same instance receives the data from the goods
    // observer and the taps from item clicks.
    private val vipGoodsListAdapter: VipGoodsListAdapter by lazy { VipGoodsListAdapter() }

    // Both banners are assigned in onCreate before bindObservers runs, so the advert observer can
    // safely touch them.
    private lateinit var bannerAdOne: PriraDexBanner<PublicAdvert>
    private lateinit var bannerAdTwo: PriraDexBanner<PublicAdvert>

    // Null until the goods list loads, so a pay-button tap before then does nothing. Rewritten by
    // the goods observer, which picks the first item, and by item taps.
    private var selectedGoods: VipGoodsData? = null  // 选中的会员商品
    // Set only by renderMember when isAutoPay is 1. It is passed to the renewal screen, whose
    // entry is visible only in that same case.
    private var currentMember: Member? = null
    // Built from the first dialog advert that arrives. Later advert loads keep this instance
    // because of the elvis check.
    private var joinVipDialog: JoinVipDialog? = null

    // Top advert kept so its title can be sent with the top-advert click analytics.
    private var vipAdvert: PublicAdvert? = null

    override fun getViewModelClass(): Class<MemberCenterViewModel> {
        return MemberCenterViewModel::class.java
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindObservers() {
        // A success with non-null data means the user is a member, and null data means they are
        // not. Both cases relabel the pay button, because its label depends on member state.
        viewModel.getMemberLiveData().observe(this, Observer {
            when (it) {
                is Result2.Success -> {
                    val data = it.data
                    if (data != null) {
                        iv_vip_bg.setImageResource(R.drawable.bg_user_vip)
                        layout_member.visibility = VISIBLE
                        renderMember(data)
                    } else {
                        iv_vip_bg.setImageResource(R.drawable.bg_user_not_vip)
                        layout_member.visibility = GONE
                    }
                    // The goods may have loaded first and labelled the button while the member
                    // result was still missing; this call corrects the label.
                    selectedGoods?.let {
                        updatePayButton(it)
                    }
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })

        viewModel.getPrivilegeLiveData().observe(this, Observer {
            when (it) {
                is Result2.Success -> {
                    val data = it.data
                    if (!data.isNullOrEmpty()) {
                        // The count shown is the number of privileges returned, for example 12
                        // items gives a text containing 12. An empty or null list leaves the text
                        // unchanged.
                        tv_vip_privilege_num.text = "星途会员" + data.size + "大特权"
                    }
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })

        // Each inner list becomes one page fragment, so the number of groups equals the number of
        // pages and tabs.
        viewModel.getPrivilegeGroupsLiveData().observe(this, Observer { privilegeGroupList ->
            if (!privilegeGroupList.isNullOrEmpty()) {
                val pageList = ArrayList<Fragment>()
                privilegeGroupList.forEach { value: ArrayList<VipPrivilege> ->
                    pageList.add(VipPrivilegeFrament.newInstance(value))
                }
                vp2_vip_privilege.adapter = privilegePagerAdapter(pageList, this)
                // Keeps every other page alive, so swiping never rebuilds a group. For example, 3
                // groups gives a limit of 2; one group keeps the default (ViewPager2 refuses 0).
                vp2_vip_privilege.offscreenPageLimit = if (pageList.size > 1) pageList.size - 1 else -1
                // The adapter must be set before attach. The no-op strategy leaves tabs blank, so
                // only the custom indicator marks the current page.
                TabLayoutMediator(tablayout_privilege, vp2_vip_privilege, DefaultTabConfigurator).attach()
                tablayout_privilege.setSelectedTabIndicator(R.drawable.bg_tab_vip_privilege)
                tablayout_privilege.apply {
                    // A single group hides the tab strip, since there is nothing to switch
                    // between.
                    if (privilegeGroupList.size > 1) {
                        visibility = VISIBLE
                    } else {
                        visibility = GONE
                    }
                }
            }
        })

        viewModel.getVipGoodsLiveData().observe(this, Observer {
            when (it) {
                is Result2.Success -> {
                    val data = it.data
                    // The first item is preselected in four steps: tell the view model, redraw the
                    // list, remember it, then label the button. An empty result keeps any earlier
                    // selection.
                    if (!data.isNullOrEmpty()) {
                        vipGoodsListAdapter.setNewData(data)
                        viewModel.selectGoods(data.get(0))
                        vipGoodsListAdapter.notifyDataSetChanged()
                        selectedGoods = data.get(0)
                        updatePayButton(selectedGoods!!)
                    }
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })

        // A null advert payload is ignored and leaves every slot as it was.
        viewModel.getAdvertLiveData().observe(this, Observer { memberCenterAdvert: MemberCenterAdvert? ->
            memberCenterAdvert?.let {
                // 顶部广告图
                if (it.topAdvert != null) {
                    iv_vip_ad.visibility = VISIBLE
                    Glide.with(this).load(it.topAdvert.imgUrl).into(iv_vip_ad)
                    vipAdvert = it.topAdvert
                } else {
                    iv_vip_ad.visibility = GONE
                }
                // 提示框
                if (it.dialogAdvert != null) {
                    joinVipDialog = joinVipDialog ?: JoinVipDialog(this, it.dialogAdvert.imgUrl, false)
                }
                // 中部广告页
                it.bannerAdverts1.let {
                    if (!it.isNullOrEmpty()) {
                        bannerAdOne.visibility = VISIBLE
                        bannerAdOne.setBannerData(R.layout.banner_picture_item, it)
                    } else {
                        bannerAdOne.visibility = GONE
                    }
                }
                // 底部广告页
                it.bannerAdverts2.let {
                    if (!it.isNullOrEmpty()) {
                        bannerAdTwo.visibility = VISIBLE
                        bannerAdTwo.setBannerData(R.layout.banner_picture_item, it)
                    } else {
                        bannerAdTwo.visibility = GONE
                    }
                }
            }
        })

        // The event carries a trade number after a purchase.
        LiveEventBus
            .get("open_member", String::class.java)
            .observe(this, Observer { tradeNo: String? ->
                // 延迟后刷新会员中心数据
                Handler().postDelayed({
                    viewModel.getMemberData()
                    viewModel.getVipGoodsList()
                    viewModel.getMemberAdvert()
                }, 800)
                // Order analytics are sent only when the trade number is non-empty.
                if (tradeNo?.isNotEmpty()!!) {
                    // 埋点
                    val expireTime = if (viewModel.getMemberLiveData().value is Result2.Success) {
                        if ((viewModel.getMemberLiveData().value as Result2.Success<Member>).data != null) {
                            (viewModel.getMemberLiveData().value as Result2.Success<Member>).data?.expireTime
                        } else {
                            0L
                        }
                    } else {
                        0L
                    }
                    AnalyticsManager.vipOrder(
                        tradeNo,
                        TimeUtils.stringToDate(expireTime?.let {
                            TimeUtils.formatDateTime(it.toLong())
                        }, "yyyy-MM-dd HH:mm:ss")
                    )
                }
            })

        // Because the observer is sticky, a value posted before this screen subscribed is still
        // delivered. Each delivery refetches the adverts.
        LiveEventBus.get("advert_ready", String::class.java).observeSticky(this,
            AdvertReadyObserver(this)
        )
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            // The dialog opens only if a dialog advert has arrived. The click analytics are sent
            // either way.
            R.id.iv_vip_ad -> {
                // 提示框 弹框按钮点击
                joinVipDialog?.show()
                // VIP广告点击
                AnalyticsManager.vipAdClick("会员中心-提示", 0, 52, vipAdvert?.adTitle)
            }
            R.id.layout_vip_send -> {
                // 会员卡送好友
                GActivityCenter.SendVipActivity().start(this)
                // 埋点
                AnalyticsManager.vipClick("会员中心-赠送好友会员", "", "")
            }
            R.id.layout_vip_exchange -> {
                // 兑换暂无操作
            }
            // Member data is passed as JSON. The entry is visible only when isAutoPay is 1, which
            // is also when currentMember is set.
            R.id.layout_vip_renew_manage -> {
                // 自动续费管理
                GActivityCenter.AutomaticRenewalActivity().memberJson(Gson().toJson(currentMember)).start(this)
                // 埋点
                AnalyticsManager.vipClick("会员中心-管理自动续费", "", "")
            }
            R.id.tv_vip_protocol_read -> {
                // 阅读会员协议
                GActivityCenter.WebViewActivity().url("https://www.vendor.example/vipProtocol.html").showMore(false)
                    .start(this)
            }
            R.id.btn_vip_go_pay -> {
                // Copying to a local val allows a smart cast, because selectedGoods is a mutable
                // var.
                val e = selectedGoods
                if (e != null) {
                    // 立即支付
                    GActivityCenter.SelectPayActivity().goodsDataJson(Gson().toJson(e)).start(this)
                    // 埋点
                    val vipStatus = viewModel.getMemberLiveData().value.let {
                        if (it is Result2.Success && it.data != null) {
                            "续费"
                        } else {
                            "新签"
                        }
                    }
                    AnalyticsManager.vipClick("会员中心-立即支付", vipStatus, e.title)
                }
            }
        }
        // Runs for every click routed here, including ids that have no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads toUrl.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_member_center)
        // Turns off the swipe-back gesture for this screen.
        getSwipeBackLayout().setEnableGesture(false)

        // The unchecked casts rely on the layout declaring these ids as PriraDexBanner views.
        bannerAdOne = findViewById(R.id.banner_ad_one) as PriraDexBanner<PublicAdvert>
        bannerAdTwo = findViewById(R.id.banner_ad_two) as PriraDexBanner<PublicAdvert>

        toolbar.setBackgroundColor(Color.TRANSPARENT)
        title = "会员中心"
        titleView.setTextColor(Color.parseColor("#FFFFFF"))
        // 4.4以上toolbar占位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes layout_top below the transparent toolbar by the toolbar's declared height, so
            // the content starts under it.
            val myLayoutParams = layout_top.layoutParams as ViewGroup.MarginLayoutParams
            myLayoutParams.topMargin = toolbar.layoutParams.height
        }

        // 中部广告位
        bannerAdOne.setScrollDuration(500)
        bannerAdOne.setBannerLoadAdapter { _, publicAdvert, itemView, _ ->
            Glide.with(this).load(publicAdvert.imgUrl).into(itemView as ImageView)
        }
        // The banner position is 0-based and the analytics index is 1-based, so the first slide
        // reports 1. Slides with an empty jumpUrl open nothing but are still tracked.
        bannerAdOne.setOnBannerItemClickListener { _, advert, _, position ->
            if (advert.jumpUrl.isNotEmpty()) {
                GActivityCenter.WebViewActivity().url(advert.jumpUrl).showMore(false).start(this@MemberCenterActivity)
            }
            // VIP广告点击
            AnalyticsManager.vipAdClick("会员中心-中部banner", position + 1, 55, advert.adTitle)
        }

        // 底部广告位
        bannerAdTwo.setScrollDuration(500)
        bannerAdTwo.setBannerLoadAdapter { _, publicAdvert, itemView, _ ->
            Glide.with(this).load(publicAdvert.imgUrl).into(itemView as ImageView)
        }
        bannerAdTwo.setOnBannerItemClickListener { _, advert, _, position ->
            if (advert.jumpUrl.isNotEmpty()) {
                GActivityCenter.WebViewActivity().url(advert.jumpUrl).showMore(false).start(this@MemberCenterActivity)
            }
            // VIP广告点击
            AnalyticsManager.vipAdClick("会员中心-底部banner", position + 1, 56, advert.adTitle)
        }

        rv_vip_price.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_vip_price.adapter = vipGoodsListAdapter
        // A tap repeats the same steps as the initial preselection: update the view model, redraw
        // every item, store the choice and relabel the button.
        vipGoodsListAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as VipGoodsData
            viewModel.selectGoods(data)
            vipGoodsListAdapter.notifyDataSetChanged()
            selectedGoods = data
            updatePayButton(data)
        }

        nested_scrollview.setOnScrollChangeListener(this)

        iv_vip_ad.setOnClickListener(this)
        layout_vip_send.setOnClickListener(this)
        layout_vip_exchange.setOnClickListener(this)
        layout_vip_renew_manage.setOnClickListener(this)
        tv_vip_protocol_read.setOnClickListener(this)
        btn_vip_go_pay.setOnClickListener(this)

        // When toUrl is set, the web view is opened first and this screen then finishes. With no
        // toUrl it simply finishes.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (toUrl.isNotEmpty()) {
                    GActivityCenter.WebViewActivity().url(toUrl).start(this@MemberCenterActivity)
                }
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Observers are bound before the four loads below are started.
        bindObservers()

        viewModel.getMemberData()
        viewModel.getPrivilegeList()
        viewModel.getVipGoodsList()
        viewModel.getMemberAdvert()
    }

    // Serves the fragments built by the privilege observer. The item count is the size of that
    // list.
    class privilegePagerAdapter(private val fragments: List<Fragment>, fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    // When toUrl is set, the back key opens it, finishes the screen and consumes the event.
    // Otherwise the default back handling runs.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result: Boolean
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (toUrl.isNotEmpty()) {
                    GActivityCenter.WebViewActivity().url(toUrl).start(this)
                    finish()
                    result = true
                } else {
                    result = super.onKeyDown(keyCode, event)
                }
            }
            else -> {
                result = super.onKeyDown(keyCode, event)
            }
        }
        return result
    }

    // The toolbar's alpha grows with scroll distance over its height. For example, a height of 200
    // and scrollY of 50 gives 50/200*255 = 63.75, which becomes 63. At or beyond the height it is
    // fully opaque, and at 0 it is transparent.
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val toolBarHeight = toolbar.measuredHeight
        if (scrollY > 0) {
            if (scrollY < toolBarHeight) {
                val scaleValue = kotlin.math.max(scrollY.toFloat() / toolBarHeight * 255, 0.toFloat())
                toolbar.setBackgroundColor(Color.argb((scaleValue).toInt(), 24, 25, 29))
            } else {
                toolbar.setBackgroundColor(Color.argb(255, 24, 25, 29))
            }
        } else {
            toolbar.setBackgroundColor(Color.argb(0, 24, 25, 29))
        }
    }

    // An isAutoPay value other than 0 or 1 leaves the renewal views and currentMember unchanged.
    private fun renderMember(data: Member) {
        // 用户信息
        iv_avatar.bindUser(UserManager.getUserInfo().toUser(), ScreenUtils.dp2px(56.toFloat()).toFloat())
        tv_nickname.text = data.nick
        // 会员信息
        tv_runner_deadline.text = "星途PLUS会员：" + TimeUtils.formatDateDots(data.expireTime) + " 到期"
        if (data.isAutoPay == 0) {
            tv_vip_renew.visibility = GONE
            layout_vip_renew_manage.visibility = GONE
        } else if (data.isAutoPay == 1) {
            tv_vip_renew.visibility = VISIBLE
            layout_vip_renew_manage.visibility = VISIBLE
            currentMember = data
        }
    }

    // The price is in cents: 2990 becomes "29.90". The suffix is "续费" for members and "支付"
    // otherwise.
    private fun updatePayButton(data: VipGoodsData) {
        val vipStatus = viewModel.getMemberLiveData().value.let {
            if (it is Result2.Success && it.data != null) {
                "续费"
            } else {
                "支付"
            }
        }
        btn_vip_go_pay.text = "立即以" + "%.2f".format((data.price.toDouble() / 100)) + "元" + vipStatus
    }

    // 广告就绪后刷新广告数据
    class AdvertReadyObserver(private val activity: MemberCenterActivity) : Observer<String> {
        override fun onChanged(message: String?) {
            val messageReceiver: (String) -> Unit = { _ ->
                activity.viewModel.getMemberAdvert()
            }
            messageReceiver(message ?: "")
        }
    }
}
