/*
 * Shows up to five topic contributors from a JSON string passed in through the router, draws a QR
 * code for the week's rank page, and offers a share panel that shares a screenshot of the page. In
 * onCreate, router injection comes first, then the list is parsed and the five slots are filled,
 * the QR code starts in a coroutine, and the share builder is attached. The screenshot is taken
 * only when sharing runs, so it shows whatever the views hold at that moment. The slide-up in
 * onCreate is paired with the slide-down in finish.
 */
package co.evterix.topic.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.api.misc2.ImageUrls
import app.util.ActivityUtils
import app.util.ScreenUtils
import app.ui.ScreenshotUtils
import app.core.json.GsonHolder
import app.share.SaveImageTask
import app.share.ShareContent as ShareParams
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.app.widget.BasicShareView
import co.evterix.app.widget.ShareDialogV2
import co.evterix.feed.R
import co.evterix.topic.bean.TopicRank
import cn.bertsir.zbar.QRUtils
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.reflect.TypeToken
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable

@RouterActivity("topic_rank_share")
class TopicRankShareActivity : AppCompactBaseActivity() {
    /**
     * Subclassing TypeToken keeps the generic list type at runtime, so Gson can build
     * List<TopicRank> rather than untyped maps.
     */
    private class TopicRankListType : TypeToken<List<TopicRank?>?>()

    /**
     * This is a JSON array of ranks, set by TorvaDor.inject in onCreate. If parsing gives null,
     * every slot keeps its layout default.
     */
    @RouterField("share_rank")
    var shareRank: String? = null

    /**
     * It goes into the QR link as the week_time query value and stays 0 when the router does not
     * supply it.
     */
    @RouterField("week_time")
    var weekTime: Long = 0

    override fun finish() {
        super.finish()
        ActivityUtils.slideDownTransition(this)
    }

    // Builds the QR code (app icon as logo) off the main thread, falling back to a static image
    private fun createQrCodeBitmap() {
        // lifecycleScope cancels this job when the activity is destroyed. The decode and QR
        // encoding run on Dispatchers.Default, and the code after withContext runs back on the
        // main thread to touch the ImageView.
        lifecycleScope.launch {
            val qr = withContext(Dispatchers.Default) {
                val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                val logo: Bitmap = ImageUtilsV2.toRoundedCorners(bitmap, 8)
                val url =
                    "https://share-host.example/app/openApp.html#topic_history_rank?week_time=$weekTime"
                // The QR bitmap is 60dp square, converted to pixels for this screen, with the
                // rounded launcher icon placed as its logo.
                QRUtils.getInstance().createQRCodeAddLogo(
                    url, ScreenUtils.dp2px(60f), ScreenUtils.dp2px(60f), logo, 0.25f
                )
            }
            // A null result from the QR library shows a static download image in the same view.
            if (qr != null) {
                findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(qr)
            } else {
                findViewById<ImageView>(R.id.iv_qrcode).setImageResource(R.drawable.icon_share_to_download_app)
            }
        }
    }

    private var shareBuilder: ShareDialogV2.Builder2? = null

    private fun initShareDialog() {
        // Title, source id and text are all blank, so the share carries only the image that the
        // callback adds.
        shareBuilder = ShareDialogV2.Builder2().let {
            it.setTitle("")
            it.setSourceId("")
            it.setText("")
            return@let it
        }
        // provide runs when the user shares, not here. If the capture fails, no share params or
        // save task are added, but the Observable still emits null so the dialog flow goes on.
        shareBuilder?.setShareCallback(object : ShareDialogV2.Builder2.ParamsProvider<Any?> {
            override fun provide(builder: ShareDialogV2.Builder2): Observable<Any?> {
                val shareImage = captureScrollView()
                if (shareImage != null) {
                    val shareParams = ShareParams.ShareParamsBuilder()
                    shareParams.withImagePath(shareImage)
                    builder.withShareParams(shareParams.build())
                    builder.addExtraParams(SaveImageTask(shareImage))
                }
                return Observable.just(null)
            }

        })
        findViewById<BasicShareView>(R.id.shareView).setBuilder(shareBuilder)
    }

    /**
     * The whole NestedScrollView content is turned into a bitmap and saved to the cache. The
     * result is the saved file path, or null if the capture gave no bitmap.
     */
    private fun captureScrollView(): String? {
        val bitmap =
            ScreenshotUtils.captureNestedScrollView(findViewById<NestedScrollView>(R.id.scrollView))
        return if (bitmap != null) {
            var path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap)
            path
        } else {
            null
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before shareRank and weekTime are read below and in createQrCodeBitmap.
        TorvaDor.inject(this)
        setContentView(R.layout.topic_history_rank_share_img)
        ActivityUtils.slideUpTransition(this)
        // Top padding equal to the status bar height keeps the content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusHeight = statusBarHeight
            findViewById<ConstraintLayout>(R.id.content_view).setPadding(0, statusHeight, 0, 0)
        }
        val listType = TopicRankListType().type
        val list: List<TopicRank>? = GsonHolder.gson.fromJson(shareRank, listType)
        if (list != null) {
            // This sizing spec is passed, with the face URL and gender, to ImageUrls.buildSizedUrl
            // for every avatar.
            val options = "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
            // Each slot is filled only if its index exists. For example, a list of three fills
            // slots 1–3, leaves 4–5 untouched, and ignores any entries after the fifth.
            if (list.isNotEmpty()) {
                val topicRank = list[0]
                Glide.with(this)
                    .load(ImageUrls.buildSizedUrl(topicRank.faceUrl, topicRank.gender, options))
                    .into(findViewById<SimpleDraweeView>(R.id.iv_avatar1))
                findViewById<TextView>(R.id.tv_name1).text = topicRank.nickName
                // The label is the fixed prefix followed by the score as text.
                findViewById<TextView>(R.id.tv_source1).text = "贡献力" + topicRank.score
            }
            if (list.size > 1) {
                val topicRank = list[1]
                Glide.with(this)
                    .load(ImageUrls.buildSizedUrl(topicRank.faceUrl, topicRank.gender, options))
                    .into(findViewById<SimpleDraweeView>(R.id.iv_avatar2))
                findViewById<TextView>(R.id.tv_name2).text = topicRank.nickName
                findViewById<TextView>(R.id.tv_source2).text = "贡献力" + topicRank.score
            }
            if (list.size > 2) {
                val topicRank = list[2]
                Glide.with(this)
                    .load(ImageUrls.buildSizedUrl(topicRank.faceUrl, topicRank.gender, options))
                    .into(findViewById<SimpleDraweeView>(R.id.iv_avatar3))
                findViewById<TextView>(R.id.tv_name3).text = topicRank.nickName
                findViewById<TextView>(R.id.tv_source3).text = "贡献力" + topicRank.score
            }
            if (list.size > 3) {
                val topicRank = list[3]
                Glide.with(this)
                    .load(ImageUrls.buildSizedUrl(topicRank.faceUrl, topicRank.gender, options))
                    .into(findViewById<SimpleDraweeView>(R.id.iv_avatar4))
                findViewById<TextView>(R.id.tv_name4).text = topicRank.nickName
                findViewById<TextView>(R.id.tv_source4).text = "贡献力" + topicRank.score
            }
            if (list.size > 4) {
                val topicRank = list[4]
                Glide.with(this)
                    .load(ImageUrls.buildSizedUrl(topicRank.faceUrl, topicRank.gender, options))
                    .into(findViewById<SimpleDraweeView>(R.id.iv_avatar5))
                findViewById<TextView>(R.id.tv_name5).text = topicRank.nickName
                findViewById<TextView>(R.id.tv_source5).text = "贡献力" + topicRank.score
            }
        }

        createQrCodeBitmap()

        // The share callback captures the screen lazily, so wiring it here, before images finish
        // loading, does not freeze an early screenshot.
        initShareDialog()

        val closeButton = findViewById<ImageButton>(R.id.btn_close)
        closeButton.setOnClickListener { finish() }
    }
}
