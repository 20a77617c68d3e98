/*
 * Adapter that shows a list of SuggestGift items, all with one view type and the item_gift_package
 * layout. Each row is bound with its position, and the holder uses that position to choose which
 * section of the layout is visible. Because of this, list order matters. setGifts replaces the
 * whole list and redraws every row.
 */
package co.evterix.app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.R
import co.evterix.user.bean.SuggestGift
import app.core.base.adapter.inflate

class GiftPackageAdapter : RecyclerView.Adapter<GiftPackageViewHolder>() {

    private var gifts = mutableListOf<SuggestGift>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftPackageViewHolder {
        return GiftPackageViewHolder(parent.inflate(R.layout.item_gift_package))
    }

    override fun getItemCount(): Int {
        return if (gifts.isEmpty()) {
            0
        } else {
            gifts.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: GiftPackageViewHolder, position: Int) {
        holder.bind(gifts[position], position)
    }

    fun setGifts(data: List<SuggestGift>) {
        // The list is kept as the same object the caller passed, so the caller's later changes to
        // it show up in this adapter.
        gifts = data as MutableList<SuggestGift>
        notifyDataSetChanged()
    }
}
