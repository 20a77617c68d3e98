/*
 * Adapter for a list of suggested follows, each with a tick that can be toggled. setFollows marks
 * every entry selected before showing it. A tap flips both the tick view and the entry's isSelect,
 * then hands the whole list to the listener. clearSelection unticks every entry and rebinds the
 * list. The holder sets each tick from isSelect, so the model and the view agree after every bind.
 */
package co.evterix.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.R
import co.evterix.user.bean.SuggestFollows
import com.facebook.drawee.view.SimpleDraweeView
import app.api.misc2.ImageUrls
import app.util.ImageLoader

class SelectFollowAdapter : RecyclerView.Adapter<SelectFollowAdapter.SelectFollowViewHolder>() {

    private var follows = mutableListOf<SuggestFollows>()

    private var onSelectDataChangeListener: OnSelectDataChangeListener? = null

    override fun onBindViewHolder(holder: SelectFollowViewHolder, position: Int) {
        holder.bind(follows[position], position)
        // The position is captured at bind time. Taps go by the view's current state, which bind
        // has just set from isSelect.
        holder.itemView.setOnClickListener {
            val ivTickSelector = holder.itemView.findViewById<ImageView>(R.id.iv_tick_selector)
            if (ivTickSelector.isSelected) {
                ivTickSelector.isSelected = false
                follows[position].isSelect = false
            } else {
                ivTickSelector.isSelected = true
                follows[position].isSelect = true
            }
            // The listener gets the full list rather than the changed item, so it must work out
            // the selection from every isSelect.
            onSelectDataChangeListener?.onSelectDataChanged(follows)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectFollowViewHolder {
        return SelectFollowViewHolder(parent.inflate(R.layout.item_select_follow))
    }

    override fun getItemCount(): Int {
        return if (follows.isEmpty()) {
            0
        } else {
            follows.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    fun setFollows(data: List<SuggestFollows>) {
        data.forEach {
            // These are the caller's objects, so they are changed in place, and the list is kept
            // as the same instance.
            it.isSelect = true
        }
        follows = data as MutableList<SuggestFollows>
        notifyDataSetChanged()
    }

    fun setOnSelectDataChangeListener(onSelectDataChange: OnSelectDataChangeListener) {
        onSelectDataChangeListener = onSelectDataChange
    }

    /**
     * Inflates without attaching, because RecyclerView adds the row view itself.
     */
    fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
    }

    /**
     * 清除选中
     */
    fun clearSelection() {
        // Only the model is changed here; the ticks update when notifyDataSetChanged makes every
        // visible row bind again.
        follows.forEach {
            it.isSelect = false
        }
        notifyDataSetChanged()
    }

    interface OnSelectDataChangeListener {
        fun onSelectDataChanged(follows: MutableList<SuggestFollows>)
    }

    class SelectFollowViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(mSuggestFollows: SuggestFollows, position: Int) {
            // Avatars are requested as 350x350 WebP thumbnails.
            val thumbUrl = ImageUrls.buildThumbUrl(mSuggestFollows.faceUrl, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90")
            ImageLoader.load(thumbUrl, itemView.findViewById<SimpleDraweeView>(R.id.iv_avatar))
            itemView.findViewById<TextView>(R.id.tv_name).text = mSuggestFollows.nick
            itemView.findViewById<TextView>(R.id.iv_describe).text = mSuggestFollows.desc
            // isSelect must be non-null when a row binds. Lists given through setFollows meet this
            // because every entry is set to true there.
            itemView.findViewById<ImageView>(R.id.iv_tick_selector).isSelected = mSuggestFollows.isSelect!!
        }
    }
}
