/*
 * Binds one SuggestGift into a row whose position decides which part is visible. Position 0 shows
 * ll_content1, 1 shows ll_content2, 2 shows tv_content3, 3 shows iv_tick with the gift image, and
 * 4 shows iv_go_to_tick with the "go get it" image. Positions from 5 on show none of these five
 * parts. Every row also shows the nick from AccountConfig, the giver text and the gift text.
 */
package co.evterix.app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.R
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.user.bean.SuggestGift
import com.torvador.GActivityCenter
import co.evterix.app.AccountConfig
import app.util.ImageLoader
import app.util.ScreenUtils
import app.api.misc2.ImageUrls

class GiftPackageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    fun bind(mSuggestGift: SuggestGift ,position: Int) {
        val content1 = itemView.findViewById<LinearLayout>(R.id.ll_content1)
        // Each toggle leaves exactly one of these five views visible, and only for positions 0 to
        // 4.
        content1.isGone = position != 0
        val content2 = itemView.findViewById<LinearLayout>(R.id.ll_content2)
        content2.isGone = position != 1
        val tvContent3 = itemView.findViewById<TextView>(R.id.tv_content3)
        tvContent3.isGone = position != 2
        val ivTick = itemView.findViewById<ImageView>(R.id.iv_tick)
        ivTick.isGone = position != 3
        val ivGoToTick = itemView.findViewById<ImageView>(R.id.iv_go_to_tick)
        ivGoToTick.isVisible = position == 4
        val tvUserName = itemView.findViewById<TextView>(R.id.tv_user_name)
        val userInfo = AccountConfig.getInstance()
        tvUserName.text = userInfo.nick
        val tvTickTips = itemView.findViewById<TextView>(R.id.tv_tick_tips)
        tvTickTips.text = mSuggestGift.giftGiverText
        val tvTickName = itemView.findViewById<TextView>(R.id.tv_tick_name)
        tvTickName.text = mSuggestGift.giftText

        // Only position 3 builds a URL from giftImgUrl, compressed to WebP at quality 90; other
        // positions pass no gift image URL to the loader.
        val thumbUrl = if (position == 3) {
            ImageUrls.buildThumbUrl(
                    mSuggestGift.giftImgUrl
                    , "!/compress/true/rotate/auto/format/webp/quality/90"
            )
        } else {
            ""
        }
        ImageLoader.load(thumbUrl, ivTick)

        // Only position 4 builds a URL from giftGetImgUrl, using the same compression suffix.
        val getThumbUrl = if (position == 4) {
            ImageUrls.buildThumbUrl(
                    mSuggestGift.giftGetImgUrl
                    , "!/compress/true/rotate/auto/format/webp/quality/90"
            )
        } else {
            ""
        }
        ImageLoader.load(getThumbUrl, ivGoToTick)
        
        // The listener is set on every row, but the view is only visible at position 4. A tap
        // opens giftLink in the web view activity and records the click.
        ivGoToTick.setOnClickListener {
            // 跳转
            GActivityCenter.WebViewActivity().url(mSuggestGift.giftLink).start(itemView.context)
            AnalyticsManager.appClick("新手礼包-去领取")
        }

        //UI适配
        val screenWid = ScreenUtils.getScreenWidth(itemView.context)
        val dp2px = ScreenUtils.dp2px(40f)
        // Gives iv_tick a height of 98/335 of the screen width minus 40dp, using integer maths.
        // Example: 1080px wide with 40dp = 120px gives 960 * 98 / 335 = 280px.
        val newPx = (screenWid - dp2px) * 98 / 335
        val layoutParams2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newPx)
        ivTick.layoutParams = layoutParams2
    }
}
