/*
 * Shows a dialog with a swipeable pager of track levels, one page per level, and a row of bar
 * indicators that marks the current page. The constructor inflates the layout and attaches the
 * inner adapter over the level list. It draws the indicators once and redraws them on every page
 * selection. Each page is filled by the inner view holder, which also wires its close icon to
 * dismiss the whole dialog. Tapping a page logs a click and opens the level selection screen for
 * that level's id.
 */
package co.evterix.track.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.dialog2.TouchCancelDialog
import app.util.ScreenUtils
import butterknife.ButterKnife
import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter
import co.evterix.app.activity.tools.media.adapter.RecyclerPagerVH
import co.evterix.track.R
import co.evterix.track.bean.TrackLevel
import com.bumptech.glide.Glide
import com.torvador.GActivityCenter
import kotlinx.android.synthetic.main.dialog_starting_track.*
import java.util.ArrayList

class TrackActivityDialog(context: Context, trackLevelList: List<TrackLevel>) : TouchCancelDialog(context) {

    init {
        setContentView(R.layout.dialog_starting_track)
        ButterKnife.bind(this)

        viewPager.layoutParams = viewPager.layoutParams
        viewPager.adapter = ActivityTrackPageAdapter(trackLevelList)

        //底部内容
        updateDots(viewPager.currentItem, trackLevelList.size)
        // Every page selection rebuilds the whole indicator row, so the highlighted bar follows
        // the pager.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateDots(viewPager.currentItem, trackLevelList.size)
            }
        })

        // The dialog is centered horizontally and can be closed with back or by tapping outside
        // it.
        setGravity(Gravity.CENTER_HORIZONTAL)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        dismiss()
    }

    /**
     * Clears the row and adds size bars, each 12 by 2 dp with 3 dp on each side; the bar at
     * position gets one color and the rest get the other. For example, size 3 and position 1 give
     * three bars with the middle one highlighted. When size is 0 or 1, nothing is removed or
     * drawn.
     */
    private fun updateDots(position: Int, size: Int) {
        if (size > 1) {
            layout_dots.removeAllViews()
            for (i in 0 until size) {
                val dot = ImageView(context)
                dot.setBackgroundColor(Color.parseColor(if (i == position) "#F3CD3D" else "#19569A"))
                val params = LinearLayout.LayoutParams(ScreenUtils.dp2px(12f), ScreenUtils.dp2px(2f))
                params.leftMargin = ScreenUtils.dp2px(3f)
                params.rightMargin = params.leftMargin
                dot.layoutParams = params
                layout_dots.addView(dot)
            }
        }
    }

    /**
     * Keeps the list it is given as is. getItem indexes that list directly, so positions must stay
     * below getItemCount.
     */
    inner class ActivityTrackPageAdapter(list: List<TrackLevel>) : RecyclerPagerAdapter<TrackActivityDialog.ScenesActivityDialogVH>() {

        var trackLevels: List<TrackLevel> = ArrayList()
        override fun getItemCount(): Int {
            return trackLevels.size
        }

        fun getItem(index: Int): TrackLevel {
            return trackLevels[index]
        }
        init {
            trackLevels = list
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackActivityDialog.ScenesActivityDialogVH {
            return ScenesActivityDialogVH(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: TrackActivityDialog.ScenesActivityDialogVH, position: Int) {
            val level = getItem(position)
            holder.bindLevel(level)
            // Each bind sets a new listener that holds this position's level, so a reused page
            // always opens the level it currently shows. The activity is started with the dialog's
            // context.
            holder.itemView.setOnClickListener {
                co.evterix.app.util.analytics.AnalyticsManager.appClick("场景选择页-限时活动上线",level.levelId.toString(),level.levelTitle,0,"")
                GActivityCenter.TrackSelectLevelActivity().level_id(level.levelId)
                        .start(context)
            }
        }
    }


    /**
     * context is taken from parent in init, so parent must be non-null despite its nullable type.
     * Both Glide loads use it.
     */
    inner class ScenesActivityDialogVH(inflater: LayoutInflater, parent: ViewGroup?) : RecyclerPagerVH(inflater.inflate(R.layout.view_starting_track, parent, false)) {
        val context: Context

        fun bindLevel(item: TrackLevel) {
            itemView.findViewById<TextView>(R.id.tv_stars).text = "${item.userGetStar}/${item.levelStar}"
            // Only type 1 and type 2 set tv_title; any other type leaves its text unchanged.
            if (item.type==1) itemView.findViewById<TextView>(R.id.tv_title).text = "休闲模式"
            else if (item.type==2) itemView.findViewById<TextView>(R.id.tv_title).text = "闯关模式"

            Glide.with(context).load(item.newCoverImg).into(itemView.findViewById<ImageView>(R.id.iv_track_cover))
            Glide.with(context).load(item.newCoverPathImg).into(itemView.findViewById<ImageView>(R.id.iv_track_cover_path))
            itemView.findViewById<TextView>(R.id.tv_track_title).text = item.levelTitle
            // The close icon on any page dismisses the whole dialog.
            itemView.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { v: View? ->
                dismiss()
            }
        }

        init {
            context = parent!!.context
        }
    }
}
