/*
 * Shows VIP card images and reports taps to an optional listener. setCards swaps in the list and
 * redraws it. Each bind loads the card image with Glide and sets a click handler that forwards to
 * the listener and records the click with Sensors analytics. It also sizes the item and its
 * margins from the screen width taken at construction.
 */
package co.evterix.member.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import co.evterix.member.bean.Card
import co.evterix.user.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SendVipCardAdapter(context: Context) : RecyclerView.Adapter<SendVipCardAdapter.CardViewHolder>() {
    val context: Context
    private var cards: MutableList<Card> = ArrayList()
    /**
     * This is read once in init, so a later change in screen width does not alter item sizes.
     */
    private val screenWidth: Int
    private var listener: OnCardClickListener? = null

    interface OnCardClickListener {
        fun onCardClick(card: Card, position: Int)
    }

    init {
        this.context = context
        screenWidth = ScreenUtils.getScreenWidth(context)
    }

    override fun getItemCount(): Int {
        // Both branches give cards.size, so an empty list yields zero items.
        return if (cards.isEmpty()) 0 else cards.size
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = cards[position]
        holder.bindCard(item)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (listener != null) {
                    // The position captured at bind time is passed on. It stays as bound until the
                    // item is bound again.
                    listener!!.onCardClick(item, position)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        val params =
            holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Each card is 66% of the screen width. For example, a 1080px screen gives 712.8, which
        // truncates to 712px.
        params.width = (screenWidth * 0.66f).toInt()
        // The first and last cards get a wider outer margin than the gap between cards
        val quickMargin = (screenWidth * 0.14f).toInt()
        // On a 1080px screen the edge margin is 151px and the inner margin is 32px, so
        // neighbouring cards sit 64px apart. When there is only one card, both of its sides get
        // the edge margin.
        val margin = (screenWidth * 0.03f).toInt()
        params.leftMargin = if (position == 0) quickMargin else margin
        params.rightMargin = if (position == cards.size - 1) quickMargin else margin
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return CardViewHolder(inflater, parent)
    }

    fun setCards(data: List<Card>) {
        // The cast keeps the caller's list object rather than copying it, and notifyDataSetChanged
        // then rebinds every item.
        this.cards = data as MutableList<Card>
        notifyDataSetChanged()
    }

    inner class CardViewHolder(inflater: LayoutInflater, group: ViewGroup?) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_vip_card_send, group, false)) {
        fun bindCard(item: Card) {
            // Glide requests are tied to the adapter's context rather than to the item view.
            val builder: RequestBuilder<Drawable> = Glide.with(context).load(item.imgUrl)
            builder.into(itemView.findViewById<View>(R.id.iv_card) as ImageView)
        }
    }
}
