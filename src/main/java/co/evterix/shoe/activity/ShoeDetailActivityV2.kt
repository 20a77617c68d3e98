/*
 * Shows one shoe's detail page: a header view above a two-column grid list built from the view
 * model's detail result, with a bottom bar for following, buying, commenting and adding the shoe
 * to the user's collection. onCreate sets up the list, header, refresh control and click handlers,
 * then registers observers before asking for data, so the first result is rendered. Each detail
 * result clears dataList and rebuilds it in a fixed section order before handing it to the
 * adapter. Comment updates, deletions, likes and new posts arriving over LiveEventBus either patch
 * the adapter's rows in place or reload the detail for the routed shoe id.
 */
package co.evterix.shoe.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.loading.BaseLoading
import app.loading.LoadingView
import app.model.holder.share.ShareItem
import app.provider.ProviderManager
import app.analytics.PageTracker
import app.util.ResourceUtils
import app.util.KeyValueStore
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.MyMaterialDialog
import co.evterix.shoe.R
import co.evterix.shoe.activity.view.ShoeSalesInfoDialog
import co.evterix.shoe.adapter.ShoeDetailAdapterV2
import co.evterix.shoe.adapter.itemprovider.ShoeDetailHeaderView
import shoe.adapter.provider.RecommendItemProvider
import co.evterix.shoe.bean.CommentTag
import co.evterix.shoe.bean.NoCommentItem
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeDetail
import co.evterix.shoe.bean.TitleInfo
import shoe.comment.event.ShoeCommentLikeEvent
import app.shoe.cache.StartingShoeStore
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import co.evterix.shoe.mvvm.shoedetail.ShoeDetailViewModel
import app.shoe.util.ShoeCommentLikeHelper

import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_shoe_detail_v2.*

import org.greenrobot.eventbus.EventBus
import shared.app.common.bus.equipment.EquipmentEvent

/**
 * Receives pull-to-refresh through onRefresh and header color picks through onColorSelected; the
 * picked color id is later sent when the shoe is added.
 */
@RouterActivity("shoe")
class ShoeDetailActivityV2 : BaseShoeViewModelActivity<ShoeDetailViewModel>(),
    SwipeRefreshLayout.OnRefreshListener, ShoeDetailHeaderView.ColorSelectListener {
    /**
     * Template built in onCreate with the shoe id; each section title in the list is a copy of it
     * with its own text and type number, so it must exist before the first detail result arrives.
     */
    private lateinit var titleInfo: TitleInfo
    /**
     * Null until the first detail result; the publish, follow and add handlers read it with ?. so
     * taps before loading do nothing.
     */
    private var shoeDetail: ShoeDetail? = null
    /**
     * Stays 0 until a color is picked, and onColorSelected also falls back to 0 when no color is
     * found; it is sent as a string when adding the shoe.
     */
    private var selectedColorId: Int = 0
    /**
     * Assigned only when the result has sales infos, the same case in which the buy button is made
     * visible.
     */
    private lateinit var shoeSalesInfoDialog: ShoeSalesInfoDialog
    private lateinit var shoeCommentViewModel: ShoeCommentViewModel
    private lateinit var shoeDetailHeaderView: ShoeDetailHeaderView
    private lateinit var title: TextView
    private lateinit var progressToastView: LoadingView

    /**
     * Filled by TorvaDor.inject in onCreate from the "shoe_id" route parameter.
     */
    @RouterField("shoe_id")
    var shoeid: Int = 0

    /**
     * Read-only view of the injected id.
     */
    val shoeId: Int
        get() = shoeid

    /**
     * Set after a successful add in the default branch; from then on the add button opens the
     * equipment screen instead of adding again.
     */
    private var equipmentMode = false

    override fun getViewModelClass(): Class<ShoeDetailViewModel> {
        return ShoeDetailViewModel::class.java
    }

    /**
     * Mixed row list: the Int values 0 and 1 stand for separator rows, the rest are model objects
     * whose class picks the row type in the adapter.
     */
    private val dataList: MutableList<Any> = ArrayList()
    /**
     * Lazy because it needs shoeCommentViewModel, which onCreate assigns before the adapter is
     * first touched.
     */
    private val mAdapter by lazy { ShoeDetailAdapterV2(shoeCommentViewModel) }

    @SuppressLint("SetTextI18n")
    private fun observeViewModels() {
        // Computed once when observers are registered, so every later detail result reuses the
        // same firstPublic flag.
        val isPublicShoe = StartingShoeStore().getStartingShoe(shoeId) != null
        viewModel.shoeDetail.observe(this, Observer {
            // Clearing first makes each result a full rebuild, so refreshes never duplicate rows.
            dataList.clear()
            shoe_detail_swl.isRefreshing = false
            shoeDetail = it.shoeDetail
            // Two-line toolbar title: brand on the first line, shoe name on the second.
            val titleText = "${shoeDetail?.brandName}\n${shoeDetail?.shoeName}"
            title.text = titleText
            (mAdapter.getItemProvider(1002) as RecommendItemProvider).setShoeNews(it.shoeNews)
            // Grade and first-public flag are copied onto the detail object so the header sees
            // them when it binds.
            shoeDetail?.shoeGrade = it.shoeGrade
            shoeDetail?.firstPublic = if (isPublicShoe) 1 else 0
            shoeDetailHeaderView.bindShoeDetail(shoeDetail!!)
            // Initial follow state comes from the detail; the followed observer updates the same
            // two views later.
            val isSelected = shoeDetail!!.isHasConcern
            btn_shoe_like.isSelected = isSelected
            tv_shoe_follow.text =
                getString(if (isSelected) R.string.feed_following else R.string.feed_follow)
            if (!it.shoeSalesInfos.isNullOrEmpty()) {
                btn_buy_shoe.visibility = View.VISIBLE
                shoeSalesInfoDialog = ShoeSalesInfoDialog(this, it.shoeSalesInfos, shoeDetail!!)
                // Sorts ascending by canalPrice and takes the first, then divides by 100 for
                // display, so a lowest canalPrice of 59900 shows as 599.
                val lowestPrice = it.shoeSalesInfos.sortedBy { it.canalPrice }[0].canalPrice / 100
                btn_buy_shoe.text = "优选￥ $lowestPrice 起"
            } else {
                btn_buy_shoe.visibility = View.GONE
            }

            // Section order is related articles, comments, wear photos, then recommended shoes.
            if (!it.talkItemNews.isNullOrEmpty()) {
                //分隔item
                dataList += 0
                //推荐文章标题
                dataList += titleInfo.copy(getString(R.string.shoe_intro_related_articles), 1)
                //推荐文章的数据
                dataList.addAll(it.talkItemNews)
            }
            // This separator is added whether or not there are comments, so the comment section
            // always follows a divider.
            dataList += 0
            if (!it.shoeComments.isNullOrEmpty()) {
                // Type-2 title with the total comment count in brackets, for example "(12)".
                dataList += titleInfo.copy(
                    ResourceUtils.getString(R.string.shoe_add_best_comment) + "(" + it.shoeDetail.commentCount + ")",
                    2
                )
                //评价标签
                it.shoeComments[0].keyWordModels?.let { keylist ->
                    dataList += CommentTag(keylist, shoeDetail!!)
                }
                // Separators go only between comments, found by reference against the last one, so
                // three comments give c1, 0, c2, 0, c3.
                it.shoeComments.forEach { comment ->
                    //评论
                    dataList += comment
                    // ItemDivider
                    if (it.shoeComments.last() !== comment) {
                        dataList += 0
                    }
                }
                // The 1 marker row sits right before the "view all" title.
                dataList += 1
                dataList += titleInfo.copy(
                    ResourceUtils.getString(R.string.shoe_add_view_all),
                    2
                )
            } else {
                // Without comments the section shows a type-2 title built with false as its third
                // argument, followed by a placeholder row.
                dataList += titleInfo.copy(
                    ResourceUtils.getString(R.string.shoe_add_best_comment),
                    2,
                    false
                )
                dataList += NoCommentItem()
            }

            //相关图集
            if (!it.userWearPhotoInfoWrapper?.userWearPhotos.isNullOrEmpty()) {
                // The photo wrapper is added as one row rather than expanded into separate photos.
                dataList += 0
                dataList += titleInfo.copy(getString(R.string.shoe_related_photos), 4)
                dataList += it.userWearPhotoInfoWrapper!!
            }
            val shoeNews = it.shoeNews
            if (!shoeNews.isNullOrEmpty()) {
                //分隔item
                dataList += 0
                //推荐跑鞋标题
                dataList += titleInfo.copy(getString(R.string.shoe_add_recommend), 3)
                //推荐跑鞋的数据
                dataList.addAll(shoeNews)
            }
            // The adapter always receives the whole rebuilt list.
            mAdapter.setNewData(dataList)
        })

        // Only the button and label change here; ll_like reads btn_shoe_like.isSelected, so that
        // button state decides the next toggle.
        viewModel.followed.observe(this, Observer { isSelected ->
            btn_shoe_like.isSelected = isSelected
            tv_shoe_follow.text =
                getString(if (isSelected) R.string.feed_following else R.string.feed_follow)
        })

        viewModel.userShoe.observe(this, Observer {
            // The progress view is dismissed first so it closes on both failure and success.
            progressToastView.cancel()
            // A null user shoe means the add failed; nothing else happens.
            if (it == null) {
                showToast("添加失败")
                return@Observer
            }
            // Only the first added shoe is stored as the default, when the stored id is 0 or
            // absent.
            if (KeyValueStore.getInstance().getInt("user shoe id", 0) == 0) {
                KeyValueStore.getInstance().putInt("user shoe id", it.userShoeId)
                KeyValueStore.getInstance().putString("user_shoe_name", it.shoeName)
            }
            // Broadcasts the new user shoe and an equipment change over EventBus.
            EventBus.getDefault().post(
                ShareItem(
                    it.shoeId,
                    it.userShoeId,
                    it.shoeName,
                    it.coverImg
                )
            )
            EventBus.getDefault().post(EquipmentEvent())
            AnalyticsManager.Builder(
                AnalyticsProperty.ADD_SHOES(
                    shoeDetail?.brandName,
                    shoeDetail?.shoeName,
                    "0",
                    "",
                    0f
                )
            ).buildTrackV2("add_shoes")

            // keepOpen wins over the list flags; each branch that finishes screens clears the
            // flags it checked so later adds fall back to the default branch.
            when {
                keepOpen -> {
                    finishAll()
                    keepOpen = false
                    showToast(R.string.add_shoe_finish_long)
                    PageTracker.trackEvent(getContext(), "runadd_shoe_complete")
                }
                keepNewShoeList || keepUserShoeList -> {
                    finishAll()
                    keepNewShoeList = false
                    showToast(R.string.shoe_added_successfully_tip)
                    if (keepUserShoeList) {
                        keepUserShoeList = false
                    }
                }
                else -> {
                    showToast(R.string.add_shoe_finish)
                    // Switches the add button to the "look" action for later taps.
                    equipmentMode = true
                    tv_add_shoe.text = getString(R.string.shoe_add_add_look)
                }
            }
        })

        //查看所有评论的 更新数据
        viewModel.shoeComments.observe(this, Observer {
            // Replaces the nth comment row with the nth entry of the new list, so it assumes the
            // list holds at least as many comments as the adapter shows; notifications add the
            // header count because adapter data excludes the header.
            mAdapter.data.filterIsInstance<ShoeCommentInfo>().forEachIndexed { index, shoeCommentInfo ->
                val position = mAdapter.data.indexOf(shoeCommentInfo)
                mAdapter.data[position] = it[index]
                mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
            }
        })

        //删除评论
        LiveEventBus.get("shoe_comment_delete", String::class.java)
            .observe(this, Observer { commentId ->

                val index = mAdapter.data.indexOfFirst {
                    // Comment rows are matched by commentId.
                    it is ShoeCommentInfo && it.commentId == commentId
                }
                if (index > -1) {
                    mAdapter.data.removeAt(index)
                    mAdapter.notifyItemRemoved(index)
                    // After removing the row locally the detail is fetched again so counts and
                    // sections match the server.
                    viewModel.getShoeData(shoeId)
                }
            })

        //点赞或者取消点赞
        LiveEventBus.get("shoe_comment_like", ShoeCommentLikeEvent::class.java)
            .observe(this, Observer {
                // Forwards the event's like flag to updateCommentLike.
                if (it.isLike) {
                    updateCommentLike(it.commentId, true)
                } else {
                    updateCommentLike(it.commentId, false)
                }
            })
        //刷新
        LiveEventBus.get("shoe_comment_publish", String::class.java)
            .observe(this, Observer {
                // A newly published comment triggers a full reload.
                viewModel.getShoeData(shoeId)
            })
    }

    fun initClicklistener() {
        ll_publish.setOnClickListener {
            // Stops when checkLogin returns false.
            if (!ProviderManager.userProvider().checkLogin(this)) {
                return@setOnClickListener
            }

            // Needs the loaded detail for the shoe name passed to the comment screen.
            shoeDetail?.let {
                AnalyticsManager.appClick(
                    "跑鞋详情页-评价跑鞋",
                    shoeId.toString(),
                    it.shoeName,
                    0,
                    ""
                )
                GActivityCenter
                    .ShoeCommentActivityV2()
                    .shoeid(shoeId)
                    .shoeName(it.shoeName)
                    .start(this)
            }
        }

        btn_buy_shoe.setOnClickListener {
            AnalyticsManager.appClick(
                "跑鞋详情页-购买",
                "",
                "",
                shoeDetail?.brandName,
                shoeDetail?.shoeName,
                "",
                ""
            )
            // The dialog exists only once a result with sales infos has arrived.
            shoeSalesInfoDialog.show()
        }
        ll_like.setOnClickListener {
            shoeDetail?.apply {
                // Unfollows when the button is selected, otherwise follows; the click is logged
                // for follows only.
                if (btn_shoe_like.isSelected) {
                    viewModel.deleteFollowShoe(this@ShoeDetailActivityV2.shoeId)
                } else {
                    viewModel.addFollowShoe(0, this@ShoeDetailActivityV2.shoeId)
                    AnalyticsManager.appClick(
                        "跑鞋详情页-关注跑鞋",
                        this@ShoeDetailActivityV2.shoeId.toString(),
                        shoeName,
                        0,
                        ""
                    )
                }
            }
        }
        ll_add_shoe.setOnClickListener {
            if (equipmentMode) {
                GActivityCenter.EquipmentShoeActivity()
                    .start(this)
            } else {
                shoeDetail?.apply {
                    MyMaterialDialog
                        .SafeBuilder(getContext())
                        .title(R.string.tips)
                        .content(
                            ResourceUtils.getString(R.string.shoe_add_confirm_to_add, shoeName)
                        )
                        .positiveText(R.string.shoe_add_ok)
                        .negativeText(R.string.shoe_add_cancel)
                        .onPositive { _, _ ->
                            progressToastView.showProgressById(R.string.adding_shoe, true)
                            // The result comes back through the userShoe observer; with no color
                            // picked the color id is sent as "0".
                            viewModel.addUserShoe(toShoe(), "$selectedColorId", "", null, null, shoeName)
                        }
                        .show()
                    // Logged when the dialog opens, before the user confirms.
                    AnalyticsManager.appClick(
                        "跑鞋详情页-添加到我的鞋柜",
                        shoeId.toString(),
                        shoeName,
                        0,
                        ""
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before shoeid is read below.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_shoe_detail_v2)
        title = findViewById(R.id.toolbar_title)
        // Assigned before the next lines touch mAdapter, whose lazy constructor needs it.
        shoeCommentViewModel = ViewModelProviders.of(this).get(ShoeCommentViewModel::class.java)
        shoe_detail_rv.layoutManager = GridLayoutManager(this, 2)
        shoe_detail_rv.adapter = mAdapter
        titleInfo = TitleInfo(shoeId = shoeid)
        progressToastView = BaseLoading(this)
        shoeDetailHeaderView = ShoeDetailHeaderView(this)
        initClicklistener()
        shoe_detail_swl.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_blue_bright
        )
        shoe_detail_swl.setOnRefreshListener(this)
        // The spinner stays on until the first detail result turns it off.
        shoe_detail_swl.isRefreshing = true
        // Rows of type 1002 take one of the two columns, so recommended shoes show two per row;
        // all other rows fill the full width.
        mAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            //只有推荐项使用2列布局, 其他占满整行
            if (mAdapter.getItemViewType(position + mAdapter.headerLayoutCount) == 1002) 1
            else gridLayoutManager.spanCount
        }
        mAdapter.addHeaderView(shoeDetailHeaderView)
        // Observers are registered before the first fetch so its result is handled.
        observeViewModels()
        viewModel.getShoeData(shoeid)
    }


    override fun onRefresh() {
        // Shows the spinner, which the detail observer turns off when the new result arrives.
        shoe_detail_swl.isRefreshing = true
        viewModel.getShoeData(shoeid)
    }

    override fun onColorSelected(view: View, index: Int) {
        // Maps the header's color index to a color id, using 0 when the detail or its colors are
        // absent.
        selectedColorId = shoeDetail?.getShoeColors()?.get(index)?.shoeColorId ?: 0
    }

    /**
     * 更新点赞状态
     * @param commentId 评论Id
     * @param isLike 是否点赞
     */
    fun updateCommentLike(commentId: String, isLike: Boolean) {
        // Finds the comment row by id among the adapter's mixed items.
        val firstOrNull = mAdapter.data.firstOrNull { data ->
            (data is ShoeCommentInfo) && data.commentId == commentId
        }
        if (firstOrNull is ShoeCommentInfo) {
            val index = mAdapter.data.indexOf(firstOrNull)
            // Row views are looked up at the data index plus header count; the safe casts yield
            // null when no matching view is found at that position.
            val likedIcon =
                mAdapter.getViewByPosition(
                    mAdapter.headerLayoutCount + index, R.id.btn_like
                ) as? ImageView
            val likeCount =
                mAdapter.getViewByPosition(
                    index + mAdapter.headerLayoutCount,
                    R.id.tv_comment_like_count
                ) as? TextView
            // Passes the like flag, both views and the comment item to the helper.
            ShoeCommentLikeHelper.updateLikeState(isLike, likedIcon, likeCount, firstOrNull)
        }
    }
}
