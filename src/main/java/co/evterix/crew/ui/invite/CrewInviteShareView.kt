/*
 * Invite card showing the current user's avatar and nick, plus a crew's name and a join QR code.
 * The user part is filled once in init from the user provider. The crew part is filled when
 * showCrew is called.
 */
package co.evterix.crew.ui.invite

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import app.provider.ProviderManager
import app.ui.ScreenshotUtils
import app.util.ScreenUtils
import cn.bertsir.zbar.QRUtils
import co.evterix.app.bean.user.IMyInfo
import co.evterix.crew.R
import co.evterix.crew.domain.CrewV2
import crew.cache.CrewLocalStore
import kotlinx.android.synthetic.main.view_crew_invite.view.*

class CrewInviteShareView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var crew: CrewV2? = null
    internal var myInfo: IMyInfo

    init {
        View.inflate(context, R.layout.view_crew_invite, this)

        val user = ProviderManager.userProvider()
        myInfo = user.getMyInfo()

        iv_avatar.bindUser(myInfo.toUser(), ScreenUtils.dp2px(40F).toFloat())
        tv_name.text = myInfo.nick
    }

    // Looks the crew up in the local store. The crew!! calls throw if no crew matches crewId and
    // nodeId.
    fun showCrew(crewId : Int, nodeId : Int) {
        val crewRepo = CrewLocalStore()
        crew = crewRepo.findCrew(crewId,nodeId)

        // The QR code is a 72dp square encoding the crew URL. If createQRCode returns null, a
        // static drawable is shown instead.
        val bitmap = QRUtils.getInstance().createQRCode(crew!!.getCrewUrl(), ScreenUtils.dp2px(72F), ScreenUtils.dp2px(72F))
        if (bitmap != null) {
            iv_share_to_join_crew.setImageBitmap(bitmap)
        } else {
            iv_share_to_join_crew.setImageDrawable(resources.getDrawable(R.drawable.icon_share_to_download_app))
        }
        tv_crew_name.text = crew!!.crewname
    }

    // Returns a fresh capture from ScreenshotUtils rather than the view's cached bitmap. The share
    // callback reads this and then recycles it.
    override fun getDrawingCache(): Bitmap {
        val bitmap = ScreenshotUtils.captureView(this)
        return bitmap
    }
}
