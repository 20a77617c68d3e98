/*
 * Shows a birthday greeting screen and links its share bar to a picture of the greeting card.
 * setupShare builds a share builder whose callback captures BirthdayShareView as a bitmap, saves
 * it to the cache and uses the saved file as the share content. The builder is then given to
 * BasicShareView.
 */
package co.evterix.advert.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import co.evterix.advert.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.app.widget.BasicShareView
import co.evterix.app.widget.ShareDialogV2

import com.torvador.TorvaDor
import com.torvador.RouterActivity

import app.share.ShareContent
import app.share.SaveImageTask
import app.ui.ScreenshotUtils

import java.io.File

import rx.Observable

@RouterActivity("birthday_share")
class BirthdayShareActivity : AppCompactBaseActivity() {

    var shareBuilder: ShareDialogV2.Builder2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_birthday_share)
        TorvaDor.inject(this)
        initView()
    }

    fun initView() {
        titleView.setTextColor(Color.parseColor("#FFFFFF"))
        title = "生日祝福分享"
        setupShare()
    }

    fun setupShare() {
        shareBuilder = ShareDialogV2.Builder2().apply {
            setShareCallback(object : ShareDialogV2.Builder2.ParamsProvider<Any?> {
                override fun provide(paramsBuilder: ShareDialogV2.Builder2): Observable<Any?> {
                    // The capture happens each time the callback is invoked, not during setup, so
                    // it shows the card as it is drawn at share time.
                    val screenshot = ScreenshotUtils.captureView(findViewById<BirthdayShareView>(R.id.birthday_share_view))
                    val file = ImageUtilsV2.saveBitmapToCacheDefault(screenshot)
                    // The bitmap is recycled right after saving, and only the file path is used
                    // from here on.
                    ImageUtilsV2.recycleBitmap(screenshot)
                    // If the path is empty or no file exists, the callback throws with the
                    // save_failed text instead of returning an Observable.
                    if (TextUtils.isEmpty(file) || !File(file).exists()) {
                        throw RuntimeException(getString(R.string.save_failed))
                    }
                    // Only the file path is filled in, and the other content fields are left
                    // empty.
                    paramsBuilder.withShareParams(ShareContent("", "", file, ""))
                    paramsBuilder.addExtraParams(SaveImageTask(file))
                    return Observable.just(file)
                }
            })
        }
        shareBuilder!!.setTitle("生日祝福分享")
        shareBuilder!!.setShowLoading(true)
        val shareView = findViewById<BasicShareView>(R.id.shareView)
        shareView.setBuilder(shareBuilder)
    }
}
