/*
 * Shows up to five user avatars as overlapping circles in a row, rebuilding every child view on
 * each call to setMultiUser.
 */
package co.evterix.topic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import app.api.misc2.ImageUrls
import app.util.ScreenUtils
import co.evterix.app.bean.User

import com.bumptech.glide.Glide
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class MultipleAvatar @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    fun setMultiUser(list: List<User>?) {
        // A null list leaves existing avatars in place; an empty one clears them below.
        if (list == null) return

        val subList = if (list.size > 5) list.subList(0, 5) else list
        this.removeAllViews()
        var leftMargin = 0

        // Each avatar is 24 dp wide but placed 18 dp after the previous one, so neighbours overlap
        // by 6 dp and later ones draw on top; five avatars span 0 to 96 dp.
        subList.forEach { user ->

            val imgMemberAvatar = SimpleDraweeView(context)
            imgMemberAvatar.id = user.uid

            imgMemberAvatar.hierarchy.roundingParams = RoundingParams.asCircle()

            val facePicUrl = ImageUrls.buildSizedUrl(
                    user.faceurl, user.gender,
                    "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"
            )

            Glide.with(imgMemberAvatar.context).load(facePicUrl).into(imgMemberAvatar)

            val avatarSize = ScreenUtils.dp2px(24f)
            val layoutParams = LayoutParams(avatarSize, avatarSize)
            layoutParams.leftMargin = leftMargin
            layoutParams.gravity = Gravity.CENTER_VERTICAL

            imgMemberAvatar.layoutParams = layoutParams
            this.addView(imgMemberAvatar)

            leftMargin += ScreenUtils.dp2px(18f)
        }
    }
}
