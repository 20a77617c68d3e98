/*
 * Shows suggested sports as a list and lets the user pick at most three. Each click updates the
 * item's isSelect flag and the adapter's selectedData list together. After every click, the
 * current selection is passed to the registered listener. setData replaces the list and redraws
 * it.
 */
package co.evterix.app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import co.evterix.app.R
import co.evterix.user.bean.SuggestSports

import app.ui.adapter.SuggestSportsListener
import app.core.base.adapter.inflate

import kotlinx.android.synthetic.main.item_sport_like.view.*

class SportLikeAdapter() : RecyclerView.Adapter<SportLikeViewHolder>() {
    private var data: MutableList<SuggestSports> = ArrayList()

    // Kept in click order, and its entries are the same objects taken from data.
    private var selectedData: MutableList<SuggestSports> = ArrayList()

    private var onSelectDataChange: SuggestSportsListener? = null

    // Once true, later taps past the limit change nothing visible.
    private var toastShown = false

    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportLikeViewHolder {
        val view = parent.inflate(R.layout.item_sport_like)
        return SportLikeViewHolder(view)
    }

    override fun onBindViewHolder(holder: SportLikeViewHolder, position: Int) {

        holder.bind(data[position], position)
        // The mask and check icon are reset from the item's flag on every bind, because a recycled
        // view may still show another item's state.
        holder.itemView.mask.isSelected = data[position].isSelect == true
        holder.itemView.iv_sport_like_select.visibility = if (data[position].isSelect == true) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            if (holder.itemView.mask.isSelected) {
                holder.itemView.mask.isSelected = false
                data[position].isSelect = false
                holder.itemView.iv_sport_like_select.visibility = View.GONE

                this.selectedData.remove(data[position])
            } else {
                // A fourth pick is refused: the item stays unselected, and the warning toast
                // appears only the first time.
                if (this.selectedData.size >=3) {
                    if (!toastShown) {
                        Toast.makeText(holder.itemView.context, "最多选择3个爱好哦", Toast.LENGTH_SHORT).show()
                        toastShown = true
                    }
                } else {
                    holder.itemView.mask.isSelected = true
                    data[position].isSelect = true
                    holder.itemView.iv_sport_like_select.visibility = View.VISIBLE

                    this.selectedData.add(data[position])
                }
            }

            // Runs even when a tap was refused, and it passes the adapter's own list.
            onSelectDataChange?.onSuggestionsLoaded(this.selectedData)

        }
    }

    fun setData(data: List<SuggestSports>) {
        this.data = data as MutableList<SuggestSports>
        notifyDataSetChanged()
    }

    fun setOnSelectDataChange(onSelectDataChange: SuggestSportsListener) {
        this.onSelectDataChange = onSelectDataChange
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
