/*
 * Pager adapter that builds one share-card view per DailyCardType. instantiateItem picks the card
 * class, adds the card to the container, and binds it with the run record, the daily data and the
 * current user's regtime. It also caches the card by position so that getPageBitmap and
 * setBackgroundImage can reach it later. setCardTypes replaces the list and notifies the pager.
 */
package co.evterix.middleware.widget.run.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import co.evterix.app.domain.RunRecord
import co.evterix.middleware.bean.share.DailyBean
import co.evterix.middleware.bean.share.DailyCardType
import co.evterix.middleware.widget.run.share.DailyCardView
import co.evterix.middleware.widget.run.share.DailyCardVipView1
import co.evterix.middleware.widget.run.share.DailyCardVipView2
import co.evterix.middleware.widget.run.share.RunBaseShareView
import app.provider.ProviderManager

class DailyCardPagerAdapter(private val context: Context, private val runRecord: RunRecord?, private val dailyBean: DailyBean) : PagerAdapter() {

    /**
     * Cards are keyed by page position. destroyItem does not remove entries, so a stale card stays
     * here until its position is instantiated again and overwritten.
     */
    private val views = SparseArray<RunBaseShareView>()
    private var cardTypes = emptyList<DailyCardType>()

    fun setCardTypes(datas: List<DailyCardType>) {
        this.cardTypes = datas
        notifyDataSetChanged()
    }

    /**
     * Expects the page at this position to have been instantiated already, and returns that card's
     * drawing cache.
     */
    fun getPageBitmap(position: Int): Bitmap {
        return views[position].drawingCache
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // instantiateItem returns the view itself as the page key, so the key can be cast straight
        // back to a View and removed.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return cardTypes.size
    }

    /**
     * The PagerAdapter default is POSITION_UNCHANGED. As a result, notifyDataSetChanged after
     * setCardTypes keeps pages that already exist instead of rebuilding them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val runBaseShareView = when (cardTypes[position]) {
            is DailyCardType.Default -> {
                val defaultCard = DailyCardView(context)
                // Each card is added to the container before it is bound. All three branches fetch
                // the user's regtime from the user provider in the same way.
                container.addView(defaultCard)
                val userInfo = ProviderManager.userProvider().myInfo
                defaultCard.bindDaily(runRecord, dailyBean, userInfo.regtime)
                defaultCard
            }
            is DailyCardType.Vip1 -> {
                val card1 = DailyCardVipView1(context)
                container.addView(card1)
                val userInfo = ProviderManager.userProvider().myInfo
                card1.setData(runRecord, dailyBean, userInfo.regtime)
                card1
            }
            is DailyCardType.Vip2 -> {
                val card2 = DailyCardVipView2(context)
                container.addView(card2)
                val userInfo = ProviderManager.userProvider().myInfo
                card2.setData(runRecord, dailyBean, userInfo.regtime)
                card2
            }
        }

        views.put(position, runBaseShareView)

        return runBaseShareView
    }

    fun setBackgroundImage(position: Int, path: String) {
        // The safe call makes this a no-op for a position that has not been instantiated yet.
        views[position]?.setBackgroundImagePath(path)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The comparison is by identity, because the key returned from instantiateItem is the card
        // view itself.
        return view === `object`
    }

}
