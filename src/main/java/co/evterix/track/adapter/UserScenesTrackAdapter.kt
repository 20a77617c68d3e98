/*
 * Shows each track level scene as a rounded cover image with its title. A lock overlay covers the
 * scene when the level is not unlocked. Tapping that overlay builds a message with the level's
 * required star count and opens a dialog titled as an unlocked-not scene notice.
 */
package co.evterix.track.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.evterix.base.widget.RoundedCornersTransformation
import co.evterix.track.R
import co.evterix.track.bean.TrackLevel
import co.evterix.track.dialog.TrackUnlockingSucceeDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.ScreenUtils
import app.util.SpannableBuilder
import track.ui.TextStyles

/**
 * 用户跑道等级场景的适配器
 */
class UserScenesTrackAdapter : BaseQuickAdapter<TrackLevel, BaseViewHolder>(R.layout.user_scenes_item) {

    private var unlockingDialog: TrackUnlockingSucceeDialog? = null
    /**
     * Created once on first use and shared by every row, with a 4 dp radius converted to pixels.
     */
    val roundedCorner by lazy {
        RoundedCornersTransformation(ScreenUtils.dp2px(4f))
    }

    override fun convert(holder: BaseViewHolder, item: TrackLevel, position: Int) {
        //加载图片
        Glide.with(mContext).load(item.newCoverImg)
            .apply(RequestOptions.bitmapTransform(roundedCorner))
            .into(holder.getView<ImageView>(R.id.iv_track_cover))

        // Only levelStatus 1 counts as unlocked. Any other value, including unknown ones, shows
        // the lock and attaches the tap handler.
        when (item.levelStatus) {
            1 -> {
                //已解锁
                holder.setVisible(R.id.layout_lock, false)
            }
            else -> {
                //未解锁
                holder.setVisible(R.id.layout_lock, true)
                holder.getView<ConstraintLayout>(R.id.layout_lock).setOnClickListener {
                    val spannableStringBuilder =
                        SpannableBuilder.start("需要 ").append(item.unlockStar.toString()).appendColor(ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                            .append(" 颗星来解锁此场景").build()
                    // 每次按当前场景的解锁星数重建提示
                    unlockingDialog = TrackUnlockingSucceeDialog(mContext, spannableStringBuilder, "场景未解锁")
                    // The field keeps only the most recent dialog; each tap replaces the one
                    // stored before.
                    unlockingDialog?.show()
                }
            }
        }
        //场景名称
        holder.setText(R.id.tv_track_name, item.levelTitle)
        TextStyles.applyBlue(holder.getView(R.id.tv_track_name))
    }

}
