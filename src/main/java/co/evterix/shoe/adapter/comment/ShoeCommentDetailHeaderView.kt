/*
 * Builds the header of a shoe comment detail screen. It fills the title, content, shoe card, time
 * and like state from a ShoeCommentInfo, and shows the comment's images in a horizontal paging
 * list with a dot indicator. initRecyclerView runs during init, so linearLayoutManager is ready
 * before setImages uses it. setDatas stores commentInfo, and showLiked and showUnliked do nothing
 * until it is set. setImages sizes the list from the tallest image and keeps the dots in step with
 * scrolling. Tapping an image opens a full-screen viewer, and paging in the viewer scrolls the
 * list to match.
 */
package co.evterix.shoe.adapter.comment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.AttrRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.api.misc2.ImageUrls
import app.shoe.util.ShoeCommentLikeHelper
import app.util.ImageLoader
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.TimeUtils
import app.util.ActivityUtils

import co.evterix.shoe.R
import co.evterix.shoe.bean.ShoeCommentImgInfo
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import co.evterix.shoe.utils.ShoeCommentLikeOnClickListener
import co.evterix.shoe.utils.ShoeCommentMoreOnClickListener
import co.evterix.topic.widget.DotLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.shoe_comment_detail_header.view.*

import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.config.DiootoConfig

class ShoeCommentDetailHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var linearLayoutManager: LinearLayoutManager
    var commentInfo: ShoeCommentInfo? = null
    private val headerImageAdapter: HeaderImageAdapter by lazy { HeaderImageAdapter() }

    init {
        LayoutInflater.from(context).inflate(R.layout.shoe_comment_detail_header, this)
        initRecyclerView()
    }

    /**
     * Both like methods give ShoeCommentLikeHelper the same button and count views and the stored
     * comment; only the liked flag differs.
     */
    fun showLiked() = commentInfo?.let { ShoeCommentLikeHelper.updateLikeState(true, btn_like, tv_like_count, it) }

    fun showUnliked() = commentInfo?.let { ShoeCommentLikeHelper.updateLikeState(false, btn_like, tv_like_count, it) }

    fun setDatas(shoeCommentViewModel: ShoeCommentViewModel, shoeCommentInfo: ShoeCommentInfo) {
        this.commentInfo = shoeCommentInfo
        with(shoeCommentInfo) {
            // The title shows only when it is neither null nor empty; otherwise GONE collapses it
            // so it takes no space.
            if (title.isNullOrEmpty().not()) {
                tv_comment_title.visibility = View.VISIBLE
                tv_comment_title.text = title
            } else {
                tv_comment_title.visibility = View.GONE
            }
            tv_comment_content.text = content
            // The card is only ever made visible here, so when shoeDetail is null its visibility
            // is left as it was.
            shoeDetail?.let {
                cl_shoe_card.visibility = View.VISIBLE
                ImageLoader.load(it.coverImg, iv_shoe)
                tv_shoe_name.text = it.shoeName
                rb_shoe.rating = it.avgScore
                // The score text is twice the rating, printed as a Float: avgScore 4.5 gives
                // "9.0".
                tv_shoe_sourve.text = (it.avgScore * 2).toString()
                tv_comment_count.text = ResourceUtils.getString(R.string.shoe_xx_comments, it.commentCount)
            }
            // createtime is divided by 1000 before formatting, so it is read as milliseconds and
            // passed on as seconds.
            tv_time.text = TimeUtils.formatTimeAgo(createtime / 1000)
            // A zero count shows an empty label instead of "0".
            tv_like_count.text = if (totalLike == 0) "" else totalLike.toString()
            // userHasLiked is an Int flag; only the value 1 marks the button as selected.
            btn_like.isSelected = (userHasLiked == 1)
            // Each click builds a new listener around the view model and this comment, then
            // reports the click to analytics.
            tv_comment_more.setOnClickListener {
                ShoeCommentMoreOnClickListener(shoeCommentViewModel, shoeCommentInfo).onClick(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            btn_like.setOnClickListener {
                ShoeCommentLikeOnClickListener(shoeCommentViewModel, shoeCommentInfo).onClick(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            cl_shoe_card.setOnClickListener {
                //点击鞋测评卡片，次跳转到鞋详情
                GActivityCenter.ShoeDetailActivityV2()
                        .shoeid(shoeId)
                        .start(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }


    }


    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        // The snap helper makes the horizontal list settle on one image at a time, so each page
        // matches a single dot.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = headerImageAdapter
    }


    fun updateDots(count: Int) {
        // With one image or none, the dots are hidden and not rebuilt.
        if (count <= 1) {
            dotLayout.visibility = View.GONE
            return
        } else {
            dotLayout.visibility = View.VISIBLE
        }
        // The dots are rebuilt only when the count changes, so repeated calls with the same size
        // keep the current layout.
        if (count == dotLayout.count) {
            return
        }
        val builder = DotLayout.Builder()
        builder.setColor(ResourceUtils.getColor(co.evterix.feed.R.color.GreyGreen))
        builder.setCurrentColor(Color.parseColor("#FF0039"))
        builder.setCount(count)
        builder.setCurrentWidth(ScreenUtils.dp2px(6f))
        builder.setDotWidth(ScreenUtils.dp2px(4f))
        builder.setSpacing(ScreenUtils.dp2px(4f))
        dotLayout.setParams(builder)
    }

    fun setImages(imageInfos: List<ShoeCommentImgInfo>, position: Int) {
        recyclerView.visibility = View.VISIBLE
        updateDots(imageInfos.size)

        // The height is set before the data, so every page gets the one height computed by
        // getImageHeight.
        recyclerView.layoutParams.height = getImageHeight(imageInfos)
        headerImageAdapter.setNewData(imageInfos)
        // Jumps without animation to the requested image, aligned to the left edge, and marks the
        // matching dot.
        linearLayoutManager.scrollToPositionWithOffset(position, 0)
        dotLayout.setCurrent(position)
        // Collects one view per image in data order; indexOf returns the first equal entry, so
        // duplicate infos share an index.
        val views = headerImageAdapter.data.map { data ->
            val index = imageInfos.indexOf(data)
            headerImageAdapter.getViewByPosition(index, R.id.iv_cover)
        }.toTypedArray()
        // A tap opens the viewer with all URLs converted to https, starting at the page whose URL
        // matches the tapped item.
        headerImageAdapter.setOnItemClickListener { adapter, view, index ->
            val urls = imageInfos.map { ImageUrls.toHttps(it.imgUrl) }.toTypedArray()
            val url = (adapter.data.get(index) as ShoeCommentImgInfo).imgUrl
            Diooto(context)
                    .indicatorVisibility(View.GONE)
                    .urls(*urls)
                    .type(DiootoConfig.PHOTO)
                    .immersive(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//是否是沉浸式模式
                    .position(urls.indexOf(url))
                    .views(*views)
                    .loadPhotoBeforeShowBigImage { _, _, _ ->
                        //nothing to do
                    }
                    .onPageChange(object : Diooto.OnPageChangeListener {
                        // Paging in the viewer scrolls the header list to the same index.
                        override fun onPageSelected(position: Int) {
                            recyclerView.smoothScrollToPosition(position)
                        }
                    })
                    .start()
            ActivityUtils.zoomInTransition(view.context)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the dot follows findLastVisibleItemPosition, which
                    // also counts partly visible items, whatever the variable's name says.
                    val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    dotLayout.setCurrent(lastCompletelyVisibleItemPosition)
                }
            }
        })

    }

    private fun getImageHeight(imageInfos: List<ShoeCommentImgInfo>): Int {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Starts from the tallest image's height, or 0 when the list is empty.
        var imageHeight = imageInfos.maxBy { it.imgHeight }?.imgHeight ?: 0
        // Caps the height at 4/3 of the screen width: on a 1080-pixel screen, a 2000-pixel image
        // gives 1440.
        if (imageHeight.toDouble() / screenWidth.toDouble() > 4.0 / 3.0) {
            imageHeight = (screenWidth / 3.0 * 4).toInt()
        }
        // A zero height, from no images or all heights being 0, falls back to the screen width.
        return if (imageHeight != 0) imageHeight else screenWidth
    }

    /**
     * Loads each image with Glide after converting its URL to https; the click handler is attached
     * in setImages.
     */
    class HeaderImageAdapter : BaseQuickAdapter<ShoeCommentImgInfo, BaseViewHolder>(R.layout.shoe_comment_detail_image_item) {
        /**
         * The position is not used; the item alone decides which image loads.
         */
        override fun convert(helper: BaseViewHolder, item: ShoeCommentImgInfo, position: Int) {
            Glide.with(mContext).load(ImageUrls.toHttps(item.imgUrl)).into(helper.getView<ImageView>(R.id.iv_cover))
        }
    }

}
