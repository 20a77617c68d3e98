/*
 * Shows one track's details in a bottom sheet whose window fills the screen. onCreate sets the
 * layout and takes the sheet's behavior from the design_bottom_sheet view, then makes that view
 * transparent. It sets a 540 dp peek height with the collapsed state skipped, and styles both
 * titles blue. It then wires the close icon to cancel and finally fills the views from the
 * TrackDetail passed to the constructor.
 */
package co.evterix.track.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import app.util.ScreenUtils
import track.ui.TextStyles
import co.evterix.track.R
import co.evterix.track.bean.TrackDetail
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.dialog_track_detail.*

/**
 * 轨迹详情
 */
class TrackDetailDialog(mContext: Context, mTrackDetail: TrackDetail) : BottomSheetDialog(mContext) {

    private val context: Context = mContext
    private val detail = mTrackDetail

    private lateinit var mBehavior: BottomSheetBehavior<View>

    private fun bindDetail() {
        Glide.with(context).load(detail.coverImg).into(iv_track_cover)
        tv_title.text = detail.trackTitle
        layout_data.bindData(detail.trackLength, detail.challengerNum, detail.fastSpeed)
        // The intro heading and text are made visible only when trackIntro is non-null and
        // non-empty. Otherwise they keep the visibility set in the layout.
        detail.trackIntro?.takeIf { !TextUtils.isEmpty(it) }?.also {
            tv_title1.visibility = View.VISIBLE
            tv_detail.visibility = View.VISIBLE
            tv_detail.text = it
        }
    }

    private fun setupCloseButton() {
        iv_track_close.setOnClickListener {
            cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_track_detail)

        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let { it ->
            mBehavior = BottomSheetBehavior.from(it)
            it.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        var peekHeight = ScreenUtils.dp2px(540f)
        // mBehavior is only assigned inside the let above, so the design_bottom_sheet view must be
        // found for these lines to run.
        mBehavior.peekHeight = peekHeight
        mBehavior.setSkipCollapsed(true)

        TextStyles.applyBlue(tv_title)
        TextStyles.applyBlue(tv_title1)
        setupCloseButton()
        bindDetail()
    }
}
