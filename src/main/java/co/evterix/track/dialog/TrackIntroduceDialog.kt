/*
 * Shows a full-screen story for one track level as a DialogFragment: a cover image and, when there
 * is one, a styled story text. The level is stored as JSON in the fragment arguments and parsed
 * lazily on first use, which happens in initData. Window setup runs in two steps: onCreateView
 * sets the animation and removes the title before inflating, and onActivityCreated makes the
 * background transparent and stretches the window. onViewCreated styles the name, wires the close
 * icon and binds the data.
 */
package co.evterix.track.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.feed.text.FeedSpans
import track.ui.TextStyles
import co.evterix.track.R
import co.evterix.track.bean.TrackLevel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_track_introduce.*

/**
 * 轨迹故事
 */
class TrackIntroduceDialog() : DialogFragment() {

    // The level is kept in the arguments, so a dialog that the fragment manager makes again through
    // the constructor without arguments (on rotation or process restore) still has it.
    constructor(mContext: Context, mTrackLevel: TrackLevel) : this() {
        arguments = Bundle().apply { putString("level", Gson().toJson(mTrackLevel)) }
    }

    // Parsed at most once per fragment instance. requireArguments throws if the fragment has no
    // arguments, so the two-argument constructor must be the one that sets them.
    private val level: TrackLevel by lazy { Gson().fromJson(requireArguments().getString("level"), TrackLevel::class.java) }

    fun initData() {
        Glide.with(requireContext()).load(level.levelStoryImg).into(iv_track_cover)
        if (!TextUtils.isEmpty(level.levelStoryDesc)) {
            val content = level.levelStoryDesc
            // The span is built at tv_detail's current text size. When the description is empty,
            // tv_detail keeps its text from the layout.
            val span: Spannable = FeedSpans.buildContentSpan(content, tv_detail.textSize, "极速跑道故事介绍", true)
            tv_detail.text = span
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        val window: Window? = dialog!!.window

        if (window != null) {
            // FLAG_TRANSLUCENT_STATUS is only added on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog!!.window
        if (window != null) {
            window.setWindowAnimations(R.style.trainDialogWindowAnim)
            // requestFeature only takes effect before the dialog's content is set, and
            // DialogFragment sets that content after onCreateView returns.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        val v = inflater.inflate(R.layout.dialog_track_introduce, container, false)

        // The dialog cannot be cancelled until onViewCreated sets isCancelable back to true.
        isCancelable = false
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        TextStyles.applyBlue(tv_track_name)

        setupCloseButton()
        initData()
    }

    private fun setupCloseButton() {
        iv_track_close.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
