/*
 * Binds a feed's images into a grid and opens a viewer or a comment screen when one is tapped.
 * setData stores the id, mode, list and feed that convert and onItemClick read later, so it must
 * be called before binding. With several images each cell gets a fixed 480x480 thumbnail. A lone
 * image is sized to a 192dp-tall box whose width follows its aspect ratio, and its URL is built by
 * buildThumbUrl. In mode 0 a tap opens a full-screen gallery and records an analytics event; in
 * mode 1 it opens the comment detail screen.
 */
package co.evterix.feed.ui.adapter

import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.misc2.ImageUrls
import app.feed.span.MentionAvatarRequest
import app.util.ActivityUtils
import app.util.ImageLoader
import app.util.ScreenUtils
import co.evterix.app.bean.ImgText
import co.evterix.app.domain.Feed
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.feed.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter
import me.panpf.sketch.SketchImageView
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.config.DiootoConfig

class ImageFeedAdapter : BaseQuickAdapter<ImgText, BaseViewHolder>(R.layout.image_adapter_item) {

    //mode_feed = 0
    //mode_add_comment = 1
    private var mode = 0

    /**
     * In mode 0 this must parse as a Long, since onItemClick calls toLong on it and the empty
     * default would throw NumberFormatException.
     */
    private var feedId = ""
    /**
     * Only its size is read in convert, to choose between grid thumbnails and single-image sizing;
     * a null list counts as not single.
     */
    private var imageList: List<ImgText>? = null
    private var feed: Feed? = null

    fun setData(id: String, mode: Int, imgs: List<ImgText>, feed: Feed? = null) {
        this.imageList = imgs
        this.mode = mode
        this.feedId = id
        this.feed = feed
        super.setNewData(imgs)
    }

    override fun convert(holder: BaseViewHolder, item: ImgText, position: Int) {
        // True for null or any size other than 1, so only a one-image feed takes the sized branch.
        if (imageList?.size != 1) {
            ImageLoader.load(
                ImageUrls.buildThumbUrl(
                    item.imgurl,
                    "!/both/480x480/compress/true/rotate/auto/format/webp/quality/90"
                ),
                holder.getView<ImageView>(R.id.img)
            )
        } else {
            // 单张图按原图比例计算宽度
            val imgView = holder.getView<ImageView>(R.id.img)
            val layoutParams = imgView.layoutParams as ConstraintLayout.LayoutParams
            val url = ImageUrls.toHttps(item.imgurl)

            val baseHeight = ScreenUtils.dp2px(192f)
            val baseHeightMin = ScreenUtils.dp2px(192f)
            val screenWidth = ScreenUtils.getScreenWidth(mContext)
            imgView.scaleType = ImageView.ScaleType.FIT_START
            var imgRealWidth: Int
            // Missing width data gives a square 192dp box.
            if (item.imgwidth == 0) {
                imgRealWidth = baseHeight
            } else {
                // Example: 3000x1000 gives 3.0, which exceeds 16/9, so the image is center-cropped
                // and the width is clamped to 192dp*16/9, about 341dp. A height of 0 with a
                // nonzero width gives Infinity, which is clamped the same way.
                var ratioTmp: Double = item.imgwidth.toDouble() / item.imgheight.toDouble()
                if (ratioTmp > (16.0/9)){
                    imgView.scaleType = ImageView.ScaleType.CENTER_CROP;
                    ratioTmp = 16.0/9
                }
                if (ratioTmp > 1) {
                    imgRealWidth = (baseHeight * ratioTmp).toInt()
                } else {
                    imgRealWidth = (baseHeight * ratioTmp).toInt()
                    // Portrait images keep a 192dp minimum width. Example: 900x1600 gives 0.5625,
                    // or 108dp, which is raised to 192dp. Width therefore stays between 192dp and
                    // about 341dp.
                    if (imgRealWidth < baseHeightMin) {
                        imgRealWidth = baseHeightMin
                    }
                }
            }

            // Pins the image to the item's left edge and frees the right constraint, so a narrow
            // single image sits left-aligned instead of centered.
            layoutParams.leftToLeft = holder.itemView.id;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.width = imgRealWidth;
            layoutParams.height = baseHeight;

            if (!TextUtils.isEmpty(url)) {
                var imgLarge = buildThumbUrl(
                    url ?: "",
                    item.imgwidth,
                    item.imgheight,
                    imgRealWidth
                );
                // Local file paths pass through buildThumbUrl unchanged and get a file scheme here
                // so the loader can read them.
                if (imgLarge.startsWith("/")){
                    imgLarge = "file://" + imgLarge
                }
                // Remote images first show a 200px-wide thumbnail while the sized version loads;
                // local files have no such placeholder.
                if (imgLarge.startsWith("http")) {
                    val placeholderImg = ImageUrls.buildThumbUrl(
                        url,
                        "!/fw/200/compress/true/rotate/auto/format/webp/quality/90"
                    );
                    ImageLoader.load(
                        imgLarge, placeholderImg, imgView, layoutParams.width,
                        layoutParams.height
                    )
                } else {
                    ImageLoader.load(
                        imgLarge, imgView, layoutParams.width,
                        layoutParams.height
                    )
                }
            }
            (imgView.layoutParams as ConstraintLayout.LayoutParams).leftMargin = ScreenUtils.dp2px(16f)
            (imgView.layoutParams as ConstraintLayout.LayoutParams).rightMargin = ScreenUtils.dp2px(16f)
        }

    }

    override fun onItemClick(holder: BaseViewHolder, item: ImgText, position: Int) {
        when (mode) {
            0 -> {
                // The gallery receives every item in the adapter, not only the tapped one, and
                // opens at the tapped position; views are looked up by R.id.img for the
                // transition.
                val urls = ArrayList<String>()
                for (imgText in mData) {
                    urls.add(ImageUrls.toHttps(imgText.imgurl))
                }
                val urlList = urls.toTypedArray()
                Diooto(mContext)
                    .indicatorVisibility(8)
                    .urls(*urlList)
                    .type(DiootoConfig.PHOTO)
                    .immersive(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) // 是否使用沉浸式风格
                    .position(position)
                    .views(recyclerView, R.id.img)
                    .loadPhotoBeforeShowBigImage(object :
                        Diooto.OnLoadPhotoBeforeShowBigImageListener {
                        override fun loadView(
                            sketchImageView: SketchImageView,
                            photoUrl: String?,
                            position: Int
                        ) {
                            // Each large image gets a long-press handler built from the feed's
                            // user, which is null when setData had no feed.
                            sketchImageView.setOnLongClickListener(
                                MentionAvatarRequest(
                                    sketchImageView,
                                    photoUrl,
                                    feed?.user
                                )
                            )
                        }

                    })
                    .start()
                ActivityUtils.zoomInTransition(mContext)
                // 神策 图片详情区域
                val feedIdNum = feedId.toLong()
                val eventProperty = AnalyticsProperty.FEED_DETAIL_CLICK(feedIdNum, "", "点击图片")
                AnalyticsManager.Builder(eventProperty).buildTrackV2("feed_detail_click")
            }
            1 -> {
                GActivityCenter.ShoeCommentDetailActivity()
                    .commentId(feedId)
                    .selectedPosition(position)
                    .start(mContext)
            }
        }
    }

     /**
      * Non-http URLs are returned as-is. The ratio is height over width and stays 1 when either
      * width is not positive. Above 20/9 (about 2.22) the image counts as a long image and gets a
      * clip suffix; otherwise it gets a width suffix. Example: 1000x3000 gives 3.0 and is clipped,
      * while 1000x1500 gives 1.5 and is width-scaled to targetWidth.
      */
     fun buildThumbUrl(url: String, srcWidth: Int, srcHeight: Int, targetWidth: Int) : String {
        if (!url.startsWith("http")) {
            return url
        }
        var ratio = 1f
        if (targetWidth > 0 && srcWidth > 0) {
            ratio = srcHeight.toFloat() / srcWidth
        }

        // 如果大于20/9就当作长图处理
        return if (ratio > 20 / 9f) {
            //过长的图片，判定为长图
            ImageUrls.buildThumbUrl(
                url,
                ImageUrls.buildClipUrl(srcWidth, targetWidth)
            )
        } else {
            ImageUrls.buildThumbUrl(
                url,
                ImageUrls.widthSuffix(targetWidth)
            )
        }
    }
}
