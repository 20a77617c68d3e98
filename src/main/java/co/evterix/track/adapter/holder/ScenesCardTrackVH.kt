/*
 * Binds one TrackLevel to a scene card: star counts, mode title, two Glide-loaded cover images,
 * level title, unlock requirement and card elevation. For a locked level, tapping the lock overlay
 * opens a TrackUnlockingSucceeDialog built from unlockStar. The dialog is stored in a field that
 * bind and the click listener share, and bind clears that field before anything else.
 */
package co.evterix.track.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.evterix.track.R
import co.evterix.track.bean.TrackLevel
import co.evterix.track.dialog.TrackUnlockingSucceeDialog

import com.bumptech.glide.Glide

import app.ui.adapter.Constants
import app.util.ScreenUtils
import app.util.SpannableBuilder
import app.util.FontUtil

class ScenesCardTrackVH(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_track_card_scenes, parent, false)) {

    /**
     * Taken from parent, which must be non-null even though the parameter allows null; the !!
     * throws otherwise. Glide, colour lookups and the dialog all use this Context.
     */
    val context: Context = parent!!.context
    /**
     * The dialog is created on the first tap and kept until the holder is bound again, so later
     * taps on the same level reuse the text built on that first tap.
     */
    private var dialog: TrackUnlockingSucceeDialog? = null

    fun bind(item: TrackLevel) {
        // Runs before the listener is set below, so a recycled holder never shows a dialog built
        // for the level bound before.
        dialog = null
        itemView.run {

            // Shows earned over total stars, e.g. userGetStar 2 and levelStar 3 give 2/3.
            findViewById<TextView>(R.id.tv_stars).text =
                "${item.userGetStar}/${item.levelStar}"

            findViewById<TextView>(R.id.tv_stars).typeface =
                FontUtil.getTypeface()

            // Only types 1 and 2 set a title; any other type leaves the view's current text.
            if (item.type == 1) {
                findViewById<TextView>(R.id.tv_title).text = "休闲模式"
            } else if (item.type == 2) {
                findViewById<TextView>(R.id.tv_title).text = "闯关模式"
            }

            Glide.with(this@ScenesCardTrackVH.context).load(item.newCoverImg)
                .into(findViewById<ImageView>(R.id.iv_track_cover))

            Glide.with(this@ScenesCardTrackVH.context).load(item.newCoverPathImg)
                .into(findViewById<ImageView>(R.id.iv_track_cover_path))

            // levelStatus 1 hides the lock overlay; every other value shows it and makes it
            // clickable.
            if (item.levelStatus == 1) {
                // 已解锁
                findViewById<ConstraintLayout>(R.id.layout_lock).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.layout_lock).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_lock).setOnClickListener {
                    // The message is rebuilt on every tap but used only when no dialog exists yet.
                    val builder = SpannableBuilder.of("需要 ")
                    builder.append(item.unlockStar.toString())
                    builder.color(ContextCompat.getColor(this@ScenesCardTrackVH.context, R.color.TrackOtherTag))
                    builder.append(" 颗星来解锁此场景")
                    val sp = builder.build()
                    if (dialog == null) {
                        dialog = TrackUnlockingSucceeDialog(this@ScenesCardTrackVH.context, sp, "场景未解锁")
                    }
                    dialog?.show()
                }
            }

            findViewById<TextView>(R.id.tv_track_name).text = item.levelTitle

            // Zero or fewer stars sets no text here.
            if (item.unlockStar > 0) {
                val builder = SpannableBuilder.of("需要 ")
                builder.append(item.unlockStar.toString())
                builder.color(ContextCompat.getColor(this@ScenesCardTrackVH.context, R.color.TrackOtherTag))
                builder.append(" 颗星解锁")
                val sp = builder.build()
                findViewById<TextView>(R.id.tv_unlock_star_num).text = sp
            }

            // Scales a 4dp base by SPAN_COUNT, e.g. a SPAN_COUNT of 2 gives twice the pixel value
            // of 4dp.
            findViewById<CardView>(R.id.cardView).maxCardElevation =
                ScreenUtils.dpToPx(4.0f) * Constants.SPAN_COUNT.toFloat()
        }
    }

    /**
     * Looks the CardView up on each access rather than caching it.
     */
    val cardView: CardView get() = itemView.findViewById(R.id.cardView)
}
