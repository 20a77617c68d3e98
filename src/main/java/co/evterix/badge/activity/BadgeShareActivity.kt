/*
 * Shows a single badge on a share screen and turns that on-screen card into an image to share.
 * onCreate sets the layout, lets TorvaDor fill badgeJson from the route, then calls initView,
 * which parses the JSON into badge, binds it to the BadgeShareView and builds the share dialog.
 * The dialog's callback runs later, when sharing starts: it snapshots the card view into a cached
 * image file and hands that path to the builder.
 */
package co.evterix.badge.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.app.widget.BasicShareView
import co.evterix.app.widget.ShareDialogV2
import co.evterix.badge.R
import co.evterix.badge.bean.BadgeV2
import app.share.SaveImageTask
import app.share.ShareContent
import com.google.gson.Gson
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import java.io.File
import rx.Observable

/**
 * 徽章分享
 */

@RouterActivity("badge_share")
class BadgeShareActivity : AppCompactBaseActivity(){



    /**
     * Created in setupShareDialog and handed to the share view; stays null until initView has run.
     */
    private var shareDialog : ShareDialogV2.Builder2? = null

    /**
     * This is set only when badgeJson is non-empty, so setupShareDialog reads badge.title only once set.
     * A route without badge_json opens this screen without a source id.
     */
    private lateinit var badge:BadgeV2

    @RouterField("badge_json")
    var badgeJson:String?=null


    private fun setupShareDialog(){
        shareDialog = ShareDialogV2.Builder2().also{
            it.setShareCallback(object : ShareDialogV2.Builder2.ParamsProvider<Any>{
                override fun provide(builder: ShareDialogV2.Builder2): Observable<Any> {
                    // The view is drawn at share time, so it already shows whatever bindBadge put
                    // into it during initView.
                    val bitmap = ImageUtilsV2.drawViewToBitmap(findViewById<BadgeShareView>(R.id.badge_share_view))
                    val path = ImageUtilsV2.saveBitmapToCache(bitmap)
                    // The bitmap is only needed until it has been written to the cache file, so it
                    // is released before the path is checked.
                    ImageUtilsV2.recycleBitmap(bitmap)
                    // An empty path or a missing file aborts the share with the localized
                    // save-failed message.
                    if(TextUtils.isEmpty(path) || !File(path).exists()) throw RuntimeException(this@BadgeShareActivity.getString(R.string.save_failed))
                    builder.withShareParams(ShareContent("","",path,""))
                    builder.addExtraParams(SaveImageTask(path))

                    return Observable.just(path)
                }
            })
        }
        shareDialog?.also {
            it.setTitle("勋章")
            if (::badge.isInitialized) it.setSourceId(badge.title)
            it.setShowLoading(true)
        }
        findViewById<BasicShareView>(R.id.shareView)?.setBuilder(shareDialog)
    }

    private fun initView() {
        setTitle("")
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }

        if(!TextUtils.isEmpty(badgeJson)){
            badge = Gson().fromJson(badgeJson, BadgeV2::class.java)
            findViewById<BadgeShareView>(R.id.badge_share_view).bindBadge(badge)
        }
        setupShareDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badge_share)
        // Must come before initView, which reads badgeJson.
        TorvaDor.inject(this)
        initView()
    }
}
