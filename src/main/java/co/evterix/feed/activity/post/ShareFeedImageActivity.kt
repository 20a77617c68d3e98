/*
 * Shows a routed feed image with the author's avatar, nickname, memo, date and a QR code, and
 * builds one shareable image from them. Router fields are injected in onCreate, then initView
 * sizes the image view from the file's bounds and records the area to capture. A share key fetched
 * by fid arrives on the main thread and bindContent fills the views and draws the QR code. When
 * sharing, the dialog callback captures the content view cropped to that area, stacks the QR view
 * below it, saves the result to cache and passes its path to the dialog. The key request is
 * cancelled in onDestroy.
 */
package co.evterix.feed.activity.post

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout

import butterknife.ButterKnife

import cn.bertsir.zbar.QRUtils

import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.bean.JRDate
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.app.widget.ShareDialogV2
import co.evterix.feed.R

import com.bumptech.glide.Glide
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

import rx.android.schedulers.AndroidSchedulers

import app.core.UserManager
import app.api.ApiFactory
import app.api.misc2.ImageUrls
import app.rx.SafeSubscriber
import app.util.ActivityUtils
import app.util.AppConfig
import app.util.ScreenUtils
import app.share.SaveImageTask
import app.share.ShareContent
import app.ui.ScreenshotUtils
import app.feed.api.TimelineApi

import kotlinx.android.synthetic.main.activity_share_feed_image.*

import java.io.File

import rx.Observable
import rx.Subscription

@RouterActivity("share_feed_image")
class ShareFeedImageActivity : AppCompactBaseActivity() {
    /**
     * Router fields are filled by TorvaDor.inject in onCreate and keep these defaults when absent;
     * bindContent falls back to the current user for an empty faceurl or nick and to the current
     * time for a zero lasttime.
     */
    @RouterField("imgPath")
    var mImgPath = ""
    @RouterField("memo")
    var memo = ""
    @RouterField("lasttime")
    var lasttime: Long = 0
    @RouterField("nick")
    var nick = ""
    @RouterField("faceurl")
    var faceurl = ""
    @RouterField("gender")
    var gender = 0
    @RouterField("fid")
    var fid: Long = 0
    /**
     * Crop size for the content capture, set in initView and shrunk in the share callback when the
     * captured view is smaller.
     */
    var contentWidth = 0
    var contentHeight = 0
    var shareDialog: ShareDialogV2.Builder2? = null
    /**
     * Kept so onDestroy can cancel the share key request before the views go away.
     */
    private var shareKeySubscription: Subscription? = null

    override fun finish() {
        super.finish()
        ActivityUtils.slideDownTransition(this)
    }

    override fun onDestroy() {
        shareKeySubscription?.unsubscribe()
        super.onDestroy()
    }

    fun initShareDialog() {
        val builder = ShareDialogV2.Builder2()
        builder.setShareCallback(object : ShareDialogV2.Builder2.ParamsProvider<Any> {
            override fun provide(builder: ShareDialogV2.Builder2): Observable<Any> {
                val bitmap = ScreenshotUtils.captureView(rl_share_content)
                // Clamping keeps the crop inside the captured bitmap, which Bitmap.createBitmap
                // requires.
                if (bitmap.width < contentWidth) contentWidth = bitmap.width
                if (bitmap.height < contentHeight) contentHeight = bitmap.height

                var top = Bitmap.createBitmap(bitmap, 0, 0, contentWidth, contentHeight)
                val bottom = ScreenshotUtils.captureView(rl_share_qrcord)
                // Width is the wider of the two captures and height is their sum, e.g. a 960x1872
                // top over a 1080x300 QR strip gives 1080x2172.
                val merge = Bitmap.createBitmap(top.width.coerceAtLeast(bottom.width), top.height + bottom.height,
                        Bitmap.Config.ARGB_8888)
                val canvas = Canvas(merge)
                canvas.drawBitmap(top, 0f, 0f, null)
                canvas.drawBitmap(bottom, 0f, top.height.toFloat(), null)
                top = merge
                val shareImagePath = ImageUtilsV2.saveBitmapToCacheDefault(top)
                // The merged bitmap is recycled once saved, so only the file path is used after
                // this.
                ImageUtilsV2.recycleBitmap(top)
                // A missing path or file throws here, before any share params are set.
                if (TextUtils.isEmpty(shareImagePath) || !File(shareImagePath).exists()) {
                    throw RuntimeException(getString(R.string.save_failed))
                }
                builder.withShareParams(ShareContent("", "", shareImagePath, ""))
                builder.addExtraParams(SaveImageTask(shareImagePath))
                return Observable.just(shareImagePath)
            }

        })

        shareDialog = builder
        shareDialog!!.setTitle("动态图片页-分享")
        shareDialog!!.setShowLoading(true)
        shareView.setShareThejoyrunable(false)
        shareView.setBuilder(shareDialog)

    }

    fun initView() {
        //手动设置布局边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later the status bar height is added as top padding to the root view.
            val statusBarHeight = statusBarHeight
            root_view.setPadding(root_view.paddingLeft, statusBarHeight, root_view.paddingRight, root_view.paddingBottom)
        }
        //获取图片的真实宽高
        val options = BitmapFactory.Options()
        // Only the dimensions are read, with no pixel allocation; a zero width or height ends the
        // activity.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(mImgPath, options)
        val h = options.outHeight
        val w = options.outWidth
        if (h != 0 && w != 0) {
            //宽度屏幕减[左右各21,文本框间隔各20]
            val width = screenWidth - dpToPx(82f)
            val height = width * h / w
            val lp = RelativeLayout.LayoutParams(width, height)
            lp.leftMargin = dpToPx(21f)
            lp.rightMargin = dpToPx(21f)
            lp.topMargin = dpToPx(63f)
            lp.bottomMargin = dpToPx(144f)
            iv_share_image.layoutParams = lp

            // Adds the 21dp side margins (42dp) and the 63dp top plus 144dp bottom margins (207dp)
            // to the image size, e.g. 960x1872 for the example above.
            contentWidth = width + dpToPx(42f)
            contentHeight = height + dpToPx(207f)
        } else {
            finish()
        }

        //关闭
        btn_close.setOnClickListener {
            finish()
            ActivityUtils.slideDownTransition(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_share_feed_image)
        TorvaDor.inject(this)
        ButterKnife.bind(this)
        ActivityUtils.slideUpTransition(this)
        initView()
        // The share key for fid is delivered on the main thread and becomes the id in the QR code
        // URL.
        shareKeySubscription = ApiFactory.create<TimelineApi>(TimelineApi::class.java).getFeedShareKey(fid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SafeSubscriber<String>() {
                    override fun onNext(s: String?) {
                        bindContent(s!!)
                    }
                })
        initShareDialog()
    }

    fun bindContent(s: String) {
        // The avatar and gender fall back to the current user only when faceurl is empty.
        if (TextUtils.isEmpty(faceurl)) {
            faceurl = UserManager.getUserInfo().faceurl
            gender = UserManager.getUserInfo().gender
        }
        Glide.with(this)
                .load(ImageUrls.buildSizedUrl(faceurl, gender, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"))
                .into(iv_avatar)

        if (TextUtils.isEmpty(nick)) nick = UserManager.getUserInfo().nick
        tv_nickname.text = nick

        if (!TextUtils.isEmpty(memo)) memo?.let { memo ->
            tv_memo.text = memo
        }

        // A zero lasttime is replaced with the current time before the date is shown.
        if (lasttime == 0L) lasttime = System.currentTimeMillis()
        val d = JRDate(lasttime)
        tv_day.text = d.dayOfMonth.toString()
        val month = d.month + 1
        // Month is shown as d.month + 1 padded to two digits, so a month field of 2 shows as "03".
        tv_year_month.text = "${d.year} / ${if (month < 10) "0$month" else month.toString()}"

        val imgUri = Uri.parse(mImgPath)
        iv_share_image.setImageURI(imgUri)

        // The launcher icon, with its corners rounded by 4, is placed in the middle of a 52dp
        // square QR code at 0.25 of its size.
        var logoBmp = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
        logoBmp = ImageUtilsV2.toRoundedCorners(logoBmp, 4)
        // The host is chosen by whether dev mode points at the test server.
        val url: String? = if (AppConfig.getDevMode().isTestServer()) {
            "http://web-test.feedapp.example/feed-detail?id=${s}"
        } else {
            "http://web.feedapp.example/feed-detail?id=${s}"
        }
        val qrCodeBmp = QRUtils.getInstance().createQRCodeAddLogo(url, ScreenUtils.dp2px(52f),
                ScreenUtils.dp2px(52f), logoBmp, 0.25f)
        iv_share_logo.setImageBitmap(qrCodeBmp)
    }
}
