/*
 * Shows the user's record card for one track. The track id comes from the arguments, the first
 * onResume shows a loading view and asks the view model for the card, and one observer set up in
 * onViewCreated fills the name, hint, totals, avatar and cover. Every outcome tells the share
 * callback whether the share view should be visible, and later resumes repeat that report instead
 * of loading again. captureScrollBase64 renders the full scroll content for the host to share.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.api.misc2.ImageUrls
import app.loading.BaseLoading
import app.loading.LoadingView
import app.net.result.Result2
import app.ui.ScreenshotUtils
import app.util.ScreenUtils
import app.util.TimeUtils
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.base.widget.RoundedCornersTransformation
import co.evterix.track.R
import co.evterix.track.mvvm.viewmodel.TrackShareViewModel
import co.evterix.track.widget.TrackShareDataView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import track.ui.TextStyles
import track.ui.ToastHelper

/**
 * The record card page of the track share screen: the user's totals on one track, captured as an
 * image for sharing like the invite card beside it.
 */
class RecordCardFragment : BaseViewModelFragment<TrackShareViewModel>() {

    /**
     * Receives the share view's visibility; it stays silent when it is registered after the result
     * has arrived and no resume follows.
     */
    private var shareCallback: ((Int) -> Unit)? = null
    private val roundedCorner by lazy {
        RoundedCornersTransformation(ScreenUtils.dp2px(4f))
    }
    // Visibility of the share view, reported to shareCallback
    private var visibility = View.GONE

    private lateinit var scrollView: NestedScrollView

    private var trackId: Int = 0
    private lateinit var tvTrackName: TextView
    private lateinit var tvUserNick: TextView
    private lateinit var tvHint: TextView
    private lateinit var ivTrackCover: ImageView
    private lateinit var ivUserAvatar: ImageView
    private lateinit var dataView: TrackShareDataView

    private lateinit var progressToastView: LoadingView

    // Set once a result has arrived; later resumes only report the visibility again
    private var loaded = false

    companion object {
        /**
         * The track id travels in the arguments bundle, so it is restored with the fragment and
         * read back in onCreate.
         */
        fun newInstance(trackId: Int): RecordCardFragment {
            val fragment = RecordCardFragment()
            val args = Bundle()
            args.putInt("trackId", trackId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The saved image of the whole scroll content, or null when no capture is produced.
     */
    fun captureScrollBase64(): String? {
        // Captures the whole NestedScrollView content, including the part scrolled off screen, and
        // returns what saveBitmapToCacheDefault gives for it.
        val bitmap = ScreenshotUtils.captureNestedScrollView(scrollView)
        return if (bitmap != null) ImageUtilsV2.saveBitmapToCacheDefault(bitmap) else null
    }

    private fun showMessage(toastTitle: String?) {
        ToastHelper.showToast(activity!!, toastTitle!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments trackId stays 0 and that id is requested.
            trackId = it.getInt("trackId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_card, container, false)
    }

    /**
     * onViewCreated runs before the first resume, so progressToastView and the observer already
     * exist here.
     */
    override fun onResume() {
        super.onResume()
        // loaded is set for errors too, so a failed load is not retried on resume; the last
        // visibility is reported again.
        if (loaded) {
            shareCallback?.invoke(visibility)
            return
        }
        progressToastView.showProgress("正在加载...")
        viewModel.getRecordCardInfo(trackId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollView = view.findViewById(R.id.nsv)
        tvTrackName = view.findViewById(R.id.tv_track_name)
        tvUserNick = view.findViewById(R.id.tv_user_nick)
        tvHint = view.findViewById(R.id.tv_hint)
        ivTrackCover = view.findViewById(R.id.iv_track_cover)
        ivUserAvatar = view.findViewById(R.id.iv_user_avatar)
        dataView = view.findViewById(R.id.data_view)

        progressToastView = BaseLoading(requireContext())
        TextStyles.applyBlue(tvTrackName)
        // Observing with viewLifecycleOwner ties delivery to the view, so no view that has been
        // torn down is touched.
        viewModel.getRecordCardInfoLiveData().observe(viewLifecycleOwner) {
            loaded = true
            progressToastView.cancel()
            when (it) {
                is Result2.Success -> {
                    // The scroll view is shown even for an empty result, while the share view is
                    // reported GONE.
                    scrollView.visibility = View.VISIBLE
                    val info = it.data
                    if (info == null) {
                        showMessage("没有查询到数据")
                        visibility = View.GONE
                        shareCallback?.invoke(visibility)
                        return@observe
                    }
                    visibility = View.VISIBLE
                    shareCallback?.invoke(visibility)
                    tvTrackName.text = info.trackTitle
                    // The hint's placeholders take the values the server sends with it.
                    tvHint.text = info.hint?.format(*(info.hintValueList ?: emptyList()).toTypedArray())
                    // The fastest time goes through TimeUtils.formatHms before display; the
                    // calorie, meter and count totals are passed as received.
                    dataView.bindData(TimeUtils.formatHms(info.fastSpeed), info.allCalorie, info.allMeter, info.allTurnNum)
                    info.userInfo?.let { user ->
                        tvUserNick.text = user.nick
                        Glide.with(requireContext())
                            .load(ImageUrls.buildSizedUrl(user.faceurl, user.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
                            .into(ivUserAvatar)
                    }
                    // The cover is drawn with the lazily built 4 dp rounded-corner transformation.
                    Glide.with(requireContext()).load(info.coverImg)
                        .apply(RequestOptions.bitmapTransform(roundedCorner)).into(ivTrackCover)
                }

                is Result2.Error -> {
                    // An error hides the share view just as an empty result does.
                    showMessage(it.exceptionInfo.message)
                    visibility = View.GONE
                    shareCallback?.invoke(visibility)
                }
            }
        }
    }

    override fun getViewModelClass(): Class<TrackShareViewModel> {
        return TrackShareViewModel::class.java
    }

    /**
     * The callback receives View.VISIBLE or View.GONE; register it before the result arrives.
     */
    fun setShareCallback(showBottomShareView: (Int) -> Unit) {
        // Replaces any earlier callback; only one listener is kept.
        this.shareCallback = showBottomShareView
    }
}
