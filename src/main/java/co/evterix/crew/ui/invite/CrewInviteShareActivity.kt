/*
 * Screen that renders a crew invite card and lets the user share it as an image. onCreate binds
 * views, injects the crewid and nodeid router fields, creates the CrewInviteShareView, and then
 * runs initView. initView sizes a scaled container for the card, wires the share dialog, and loads
 * the crew into the card. When a share is requested, the dialog callback captures the card as a
 * bitmap, saves it to a cache file, and passes that path on as the share image.
 */
package co.evterix.crew.ui.invite

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import butterknife.ButterKnife
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.app.widget.ShareDialogV2
import co.evterix.crew.R
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import kotlinx.android.synthetic.main.activity_crew_invite_share.*
import app.share.SaveImageTask
import app.share.ShareContent
import app.util.QueryParams
import app.util.ScreenUtils
import java.io.File
import rx.Observable

@RouterActivity("crew_invite_share")
class CrewInviteShareActivity : AppCompactBaseActivity() {

    private var inviteShareView: CrewInviteShareView? = null

    @RouterField("crewid")
    var crewId = 0

    @RouterField("nodeid")
    var nodeId = 0

    private var shareBuilder: ShareDialogV2.Builder2? = null
    /**
     * Builds the share dialog and attaches it to shareView. The callback reads inviteShareView, so
     * that view must exist before a share is triggered.
     */
    fun initShareDialog() {
        val dialogBuilder = ShareDialogV2.Builder2()

        dialogBuilder.setShareCallback(object : ShareDialogV2.Builder2.ParamsProvider<Any> {
            override fun provide(builder: ShareDialogV2.Builder2): Observable<Any> {
                // drawingCache goes to CrewInviteShareView's override, which captures the view as
                // a new bitmap. The bitmap is recycled once it has been saved to disk.
                val bitmap = inviteShareView!!.drawingCache
                val path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap)
                ImageUtilsV2.recycleBitmap(bitmap)

                // An empty path or a missing file throws a RuntimeException carrying the
                // save_failed text, so no share params are set for an unsaved image.
                if (TextUtils.isEmpty(path) || !File(path).exists()) {
                    throw RuntimeException(getString(R.string.save_failed))
                }
                builder.withShareParams(ShareContent("","",path,""))
                builder.addExtraParams(SaveImageTask(path))

                return Observable.just(path)
            }
        })

        shareBuilder = dialogBuilder

        shareBuilder!!.setTitle("跑团邀请图")

        // The dialog URL is the query string built from the same crewid and nodeid this screen was
        // routed with.
        var url = QueryParams()
        url.put("crewid", crewId)
        url.put("nodeid", nodeId)
        shareBuilder!!.setUrl(url.toQueryString())

        shareBuilder!!.setShowLoading(true)
        shareView.setBuilder(shareBuilder)
    }

    fun initView(){
        setTitle("邀请")

        //设置view的尺寸和位置
        val realHeight = ScreenUtils.getScreenHeight(this) - dpToPx(257F)
        val realWith = (realHeight / (643f - 232f) * 280f).toInt()
        val defaultWith = dpToPx(278F)

        autoScaleLayout.setBackgroundColor(Color.parseColor("#272634"))
        autoScaleLayout.layoutParams.width = if (realWith < defaultWith) defaultWith else realWith
        autoScaleLayout.layoutParams.height = realHeight
        autoScaleLayout.addScaledView(inviteShareView, if (realWith < defaultWith) defaultWith else realWith, realHeight)

        // The dialog is wired before showCrew runs, and the card content is filled in afterwards.
        initShareDialog()
        inviteShareView!!.showCrew(crewId, nodeId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crew_invite_share)
        ButterKnife.bind(this)
        TorvaDor.inject(this)

        // This must be created before initView, which dereferences it with !! and adds it to
        // autoScaleLayout.
        inviteShareView = CrewInviteShareView(this)

        initView()
    }
}
