/*
 * Binds the header row of a track ranking list. convert shows the current user's avatar, nickname,
 * fastest time and rank, and caches that user in currentUser. onChildClick then reads the cache
 * and opens either a rule dialog or a dialog listing nearby users. Both dialogs are built lazily
 * and kept on the provider. Ranks 1 to 3 and the signed-in user get the TrackOtherTag colour, the
 * same as in RankItemProvider.
 */
package app.track.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.track.R
import co.evterix.track.bean.TrackRank
import co.evterix.track.bean.UserRank
import co.evterix.track.dialog.TrackRankDialog
import co.evterix.track.dialog.TrackRankRuleDialog
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.api.misc2.ImageUrls
import app.core.UserManager
import app.util.FontUtil
import app.util.TimeUtils
import track.ui.TextStyles

class RankHeaderProvider : BaseItemProvider<TrackRank.TrackHeader, BaseViewHolder>() {
    /**
     * Set by convert whenever the header carries a current user. onChildClick reads it to format
     * the speed passed to the rank dialog.
     */
    @JvmField
    var currentUser: UserRank? = null
    /**
     * Created on the first rule click and reused for every later one.
     */
    @JvmField
    var ruleDialog: TrackRankRuleDialog? = null
    /**
     * Built on the first qualifying click with the header data at that moment, then reused on
     * later clicks.
     */
    @JvmField
    var rankDialog: TrackRankDialog? = null
    /**
     * Type 0 tells this header apart from RankItemProvider rows, which use type 1 in the same
     * multi-type adapter.
     */
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.track_rank_header
    }

    override fun convert(helper: BaseViewHolder, data: TrackRank.TrackHeader, position: Int) {
        // When either userRankVO or its currentUser is null, the else branch passes false to
        // setGone, which hides the whole current-user block.
        if (data.userRankVO?.currentUser != null) {
            helper.setGone(R.id.cl_current_user, true)
            currentUser = data.userRankVO.currentUser
            // buildSizedUrl also takes gender, and the suffix asks for a 100x100 compressed webp
            // image.
            Glide.with(mContext)
                .load(ImageUrls.buildSizedUrl(currentUser!!.faceUrl, currentUser!!.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
                .into(helper.getView<ImageView>(R.id.iv_user_avatar))
            helper.setText(R.id.tv_user_nick, currentUser!!.nick)
            helper.setText(R.id.tv_speed, TimeUtils.formatHms(currentUser!!.fastSpeed))
            TextStyles.applyBlue(helper.getView(R.id.tv_speed))
            helper.setText(R.id.tv_rank, currentUser!!.rank.toString())
            helper.setTypeface(R.id.tv_rank, FontUtil.getTypeface())
            helper.setTypeface(R.id.tv_speed, FontUtil.getTypeface())
            // Each branch sets both the colour and the top badge. Recycled holders therefore never
            // keep the styling of an earlier rank.
            when (currentUser!!.rank) {
                1 -> {
                    helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                    helper.setVisible(R.id.tv_rank_top, true)
                }
                2 -> {
                    helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                    helper.setVisible(R.id.tv_rank_top, true)
                }
                3 -> {
                    helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                    helper.setVisible(R.id.tv_rank_top, true)
                }
                else -> {
                    helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackTextSecondary))
                    helper.setVisible(R.id.tv_rank_top, false)
                }
            }
            // Runs after the rank styling so that the signed-in user's own row overrides the rank
            // colour and also recolours the nickname.
            if (currentUser!!.uid == UserManager.getUserInfo().uid) {
                helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                helper.setTextColor(R.id.tv_user_nick, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
            }
        } else {
            helper.setGone(R.id.cl_current_user, false)
        }

    }



    /**
     * Only views registered here reach onChildClick.
     */
    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        holder.addOnClickListener(R.id.tv_rank_rule)
        holder.addOnClickListener(R.id.cl_current_user)
    }

    override fun onChildClick(helper: BaseViewHolder, data: TrackRank.TrackHeader, position: Int, view: View) {
        when (view.id) {
            R.id.tv_rank_rule -> {
                // Logs the click to analytics before the dialog is shown.
                AnalyticsManager.appClick("\u8def\u7ebf\u8be6\u60c5-\u8dd1\u9053\u6392\u884c\u699c\u89c4\u5219", "", "")
                if (ruleDialog == null) {
                    ruleDialog = TrackRankRuleDialog(mContext)
                }
                ruleDialog!!.show()
            }
            R.id.cl_current_user -> {
                // Opens nothing if the nearby list is null or empty, or if there is no current
                // user.
                if (!data.userRankVO?.nearUserList.isNullOrEmpty()) {
                    if (data.userRankVO?.currentUser != null) {
                        if (rankDialog == null) {
                            // The speed comes from currentUser, so convert must already have bound
                            // a header that has a current user.
                            rankDialog = TrackRankDialog(
                                mContext,
                                data.userRankVO.currentUser,
                                data.userRankVO.nearUserList!!,
                                TimeUtils.formatHms(currentUser!!.fastSpeed)
                            )
                        }
                        rankDialog?.show()
                    }
                }
            }

        }
    }
}
