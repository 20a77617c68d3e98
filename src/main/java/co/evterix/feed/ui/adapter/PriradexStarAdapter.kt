/*
 * Lists suggested runners with avatar, name, a location or verification line, and a follow button.
 * The user provider is fetched lazily on the first follow tap. Tapping a row opens that user's
 * profile through a route string. Tapping the follow button picks one of two provider calls based
 * on the item's followStatus.
 */
package co.evterix.feed.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.feed.text.FeedViewHelper
import app.provider.ProviderManager
import app.util.CityNameUtils
import app.util.ScreenUtils
import app.util.UnitConverter
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.feed.R
import co.evterix.feed.bean.api.PriradexStar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.TorvaDor

class PriradexStarAdapter : BaseQuickAdapter<PriradexStar, BaseViewHolder>(R.layout.view_feed_discover_runner) {

    /**
     * Resolved on first access, which is the first follow-button tap.
     */
    val userProtocol by lazy {
        ProviderManager.userProvider()
    }
    override fun convert(holder: BaseViewHolder, star: PriradexStar, position: Int) {
        holder.getView<VipUserHeadViewV2>(R.id.iv_avatar).bindUser(
            star.toUser(),
            ScreenUtils.dp2px(40f).toFloat()
        )
        holder.setText(R.id.tv_name, star.nick)
        // Verification text, when present, replaces the location line. The two branches pass
        // opposite flags to setGone for the distance view, so the distance shows in only one of
        // them.
        if (!TextUtils.isEmpty(star.verContent)) {
            holder.setText(R.id.tv_location, star.verContent)
            holder.setGone(R.id.tv_distance, false)
        } else {
            holder.setText(
                R.id.tv_location,
                CityNameUtils.formatLocationWithSeparator(star.province, star.city, " · ")
            )
            // Distance is the runner's total meters formatted as kilometers.
            holder.setText(R.id.tv_distance, "里程" + UnitConverter.formatKilometers(star.allMeter) + " km")
            holder.setGone(R.id.tv_distance, true)
        }

        val flowBtn = holder.getView<Button>(R.id.btn_follow)
        FeedViewHelper.updateFollowButton(flowBtn, star.followStatus)
    }

    override fun onItemClick(holder: BaseViewHolder, item: PriradexStar, position: Int) {
        TorvaDor.getInstance().startActivity(
            mContext, "priradex://user?uid=${item.uid}")
    }


    /**
     * Registers the follow button for child clicks so onChildClick receives its taps instead of
     * onItemClick.
     */
    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        holder.addOnClickListener(R.id.btn_follow)
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        item: PriradexStar,
        position: Int,
        view: View
    ) {
        when (view.id) {
            R.id.btn_follow -> {
                // A followStatus of -1 calls observeFollowing; every other status, including 0,
                // calls observeFollowCount.
                if(item.followStatus == -1) {
                    userProtocol.observeFollowing(
                        item.uid,
                        mContext
                    )
                }else{
                    userProtocol.observeFollowCount(
                        item.uid,
                        mContext
                    )
                }
            }
        }
    }
}
