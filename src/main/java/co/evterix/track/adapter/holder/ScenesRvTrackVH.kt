/*
 * Binds one TrackLevel to a scene row: star counts, mode title, two Glide-loaded cover images,
 * level title, unlock requirement, activity badge and card elevation. For a locked level, the lock
 * overlay's click listener opens a TrackUnlockingSucceeDialog. That dialog stays in a field across
 * taps, paired with the unlockStar value its message was built from. bind never clears this pair,
 * so a comparison of star values in the listener decides whether to reuse the dialog.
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
import app.util.SpannableBuilder

class ScenesRvTrackVH(inflater: LayoutInflater, parent: ViewGroup?) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_track_rv_scenes, parent, false)) {

    /**
     * Requires a non-null parent; the !! throws otherwise.
     */
    val context: Context = parent!!.context
    /**
     * Built on the first tap and reused until a tap needs a different unlockStar value in its
     * message.
     */
    private var dialog: TrackUnlockingSucceeDialog? = null
    /**
     * Holds the unlockStar that the current dialog was built for, typed Any? so the != check
     * compares with equals. It is null only while dialog is also null.
     */
    private var dialogStar: Any? = null

    fun bind(item: TrackLevel) {
        itemView.run {

            // Shows earned over total stars, e.g. 2/3.
            findViewById<TextView>(R.id.tv_stars).text =
                "${item.userGetStar}/${item.levelStar}"

            if (item.type == 1) {
                findViewById<TextView>(R.id.tv_title).text = "休闲模式"
            } else if (item.type == 2) {
                findViewById<TextView>(R.id.tv_title).text = "闯关模式"
            }

            Glide.with(this@ScenesRvTrackVH.context).load(item.newCoverImg)
                .into(findViewById<ImageView>(R.id.iv_track_cover))

            Glide.with(this@ScenesRvTrackVH.context).load(item.newCoverPathImg)
                .into(findViewById<ImageView>(R.id.iv_track_cover_path))

            if (item.levelStatus == 1) {
                //已解锁

                findViewById<ConstraintLayout>(R.id.layout_lock).visibility = View.GONE
            } else {
                //未解锁
                findViewById<ConstraintLayout>(R.id.layout_lock).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_lock).setOnClickListener {
                    val builder = SpannableBuilder.of("需要 ")
                    builder.append(item.unlockStar.toString())
                    builder.color(ContextCompat.getColor(this@ScenesRvTrackVH.context, R.color.TrackOtherTag))
                    builder.append(" 颗星来解锁此场景")
                    val sp = builder.build()
                    // A holder recycled to a level with a different unlockStar rebuilds the dialog
                    // on its first tap; with the same unlockStar it reuses the dialog, whose
                    // message text would be identical anyway.
                    if (dialog == null || dialogStar != item.unlockStar) {
                        dialog = TrackUnlockingSucceeDialog(this@ScenesRvTrackVH.context, sp, "场景未解锁")
                        dialogStar = item.unlockStar
                    }
                    dialog?.show()
                }
            }

            findViewById<TextView>(R.id.tv_track_name).text = item.levelTitle

            if (item.unlockStar > 0) {

                val builder = SpannableBuilder.of("需要 ")
                builder.append(item.unlockStar.toString())
                builder.color(ContextCompat.getColor(this@ScenesRvTrackVH.context, R.color.TrackOtherTag))
                builder.append(" 颗星解锁")
                val sp = builder.build()
                findViewById<TextView>(R.id.tv_unlock_star_num).text = sp


            }

            // A null value, or any value other than 1, hides the activity badge.
            val isActivity = item.isActivityLevel
            if (isActivity != null && isActivity == 1) {
                findViewById<ImageView>(R.id.iv_abel_activity).visibility =
                    View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_abel_activity).visibility =
                    View.GONE
            }

            // Derived from the card's current elevation rather than a fixed dp base, e.g. an
            // elevation of 6px with a SPAN_COUNT of 3 gives 18px.
            findViewById<CardView>(R.id.cardView).maxCardElevation =
                Constants.SPAN_COUNT.toFloat() * findViewById<CardView>(R.id.cardView).cardElevation
        }
    }
}
