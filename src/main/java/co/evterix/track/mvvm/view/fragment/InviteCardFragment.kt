/*
 * Shows an invite card for one track. The track id comes from the arguments bundle, and the card
 * info is requested from the view model on each resume until a result arrives. The result fills
 * the titles and two Glide images, while a QR code bitmap is built off the main thread. A host
 * registers a callback through setShareCallback and receives View.VISIBLE or View.GONE after each
 * result, and again on later resumes, so it can show or hide its share controls. onViewCreated
 * must bind the views and create the loading view before onResume uses them.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.analytics.ShareUrlBuilder
import app.loading.BaseLoading
import app.loading.LoadingView
import app.net.result.Result2
import app.ui.ScreenshotUtils
import app.util.ScreenUtils
import cn.bertsir.zbar.QRUtils
import co.evterix.app.utils.image.ImageUtilsV2
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.base.widget.RoundedCornersTransformation
import co.evterix.track.R
import co.evterix.track.mvvm.viewmodel.TrackShareViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import track.ui.TextStyles
import track.ui.ToastHelper

class InviteCardFragment : BaseViewModelFragment<TrackShareViewModel>() {

    /**
     * Receives the share-view visibility. It stays null until setShareCallback runs, and every
     * report made before then is dropped.
     */
    private var shareCallback: ((Int) -> Unit)? = null
    /**
     * Lazy so the dp conversion waits for first use; both Glide requests share this one instance.
     */
    private val roundedCorner by lazy {
        RoundedCornersTransformation(ScreenUtils.dp2px(4f))
    }
    // Visibility of the share view, reported to shareCallback
    private var visibility = View.GONE

    private lateinit var scrollView: NestedScrollView

    /**
     * Stays 0 when the fragment has no arguments, and getInt also returns 0 when the key is
     * absent.
     */
    private var trackId: Int = 0
    private lateinit var tvTrackTitle: TextView
    private lateinit var tvTrackName: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvTitle2: TextView

    private lateinit var ivTrackCover: ImageView
    private lateinit var ivTrackResource: ImageView
    private lateinit var ivQrCode: ImageView

    private lateinit var progressToastView: LoadingView

    // Set once a result has arrived; later resumes only report the visibility again
    private var loaded = false


    companion object {
        /**
         * Stores trackId in the arguments bundle so it survives fragment recreation; onCreate
         * reads it back under the same key.
         */
        fun newInstance(trackId: Int): InviteCardFragment {
            val fragment = InviteCardFragment()
            val args = Bundle()
            args.putInt("trackId", trackId)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * QR generation runs on Dispatchers.Default. Assigning the image resumes on lifecycleScope's
     * main dispatcher. The code is 72dp square, and a null bitmap falls back to a bundled
     * drawable.
     */
    private fun createQrCodeBitmap() {
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.Default) {
                QRUtils.getInstance().createQRCode(
                    ShareUrlBuilder.buildShareUrl("qrcode_run_short"),
                    ScreenUtils.dp2px(72f),
                    ScreenUtils.dp2px(72f)
                )
            }
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap)
            } else {
                ivQrCode.setImageResource(R.drawable.icon_share_to_download_app)
            }
        }
    }

    /**
     * Needs onViewCreated to have run, otherwise reading the lateinit scrollView throws. Returns
     * null when the capture yields no bitmap, and otherwise returns whatever string
     * saveBitmapToCacheDefault produces.
     */
    fun captureScrollViewAsBase64(): String? {
        val bitmap =
            ScreenshotUtils.captureNestedScrollView(scrollView)
        return if (bitmap != null) {
            ImageUtilsV2.saveBitmapToCacheDefault(bitmap)
        } else {
            null
        }
    }

    private fun showToast7(toastTitle: String?) {
        // The activity is force-unwrapped, so a call while detached throws here. A null title
        // shows no toast.
        ToastHelper.showToast(activity!!, toastTitle ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, trackId keeps its default of 0 and that id is requested.
        arguments?.let {
            trackId = it.getInt("trackId")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invite_card, container, false)
    }

    override fun onResume() {
        super.onResume()
        // For example, if the fragment pauses before data arrives, the next resume shows the
        // progress view again and sends a second request.
        if (loaded) {
            shareCallback?.invoke(visibility)
            return
        }
        progressToastView.showProgress("正在加载...")
        viewModel.getInviteCardInfo(trackId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollView = view.findViewById(R.id.nsv)
        tvTrackTitle = view.findViewById(R.id.tv_track_title)
        tvTrackName = view.findViewById(R.id.tv_track_name)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTitle2 = view.findViewById(R.id.tv_title2)
        ivTrackCover = view.findViewById(R.id.iv_track_cover)
        ivTrackResource = view.findViewById(R.id.iv_track_resource)
        ivQrCode = view.findViewById(R.id.iv_qr_code)

        progressToastView = BaseLoading(requireContext())
        TextStyles.applyBlue(tvTrackTitle)
        createQrCodeBitmap()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. loaded is set
        // before branching, so an error also counts as loaded, and later resumes only re-send
        // visibility without retrying.
        viewModel.getInviteCardInfoLiveData().observe(viewLifecycleOwner) {
            loaded = true
            progressToastView.cancel()
            when (it) {
                is Result2.Success -> {
                    // The scroll view is made visible even when the data turns out to be null
                    // below; only the callback reports GONE in that case.
                    scrollView.visibility = View.VISIBLE
                    val inviteCardInfo = it.data
                    if (inviteCardInfo == null) {
                        showToast7("没有查询到数据")
                        visibility = View.GONE
                        shareCallback?.invoke(visibility)
                        return@observe
                    }
                    visibility = View.VISIBLE
                    shareCallback?.invoke(visibility)
                    tvTrackName.text = inviteCardInfo.trackTitle
                    tvTitle.text = inviteCardInfo.inviteTitle
                    tvTitle2.text = inviteCardInfo.inviteContent

                    // The cover only gets rounded corners. The ad image is center-cropped first
                    // and then rounded, so the corners are cut on the cropped frame.
                    Glide.with(requireContext()).load(inviteCardInfo.coverImg)
                        .apply(RequestOptions.bitmapTransform(roundedCorner)).into(ivTrackCover);
                    Glide.with(requireContext()).load(inviteCardInfo.inviteAdImg)
                        .apply(
                            RequestOptions.bitmapTransform(
                                MultiTransformation(
                                    CenterCrop(),
                                    roundedCorner
                                )
                            )
                        )
                        .into(ivTrackResource);


                }

                is Result2.Error -> {
                    // A message of null makes showToast7 return without showing anything, but
                    // visibility is still reported as GONE.
                    showToast7(it.exceptionInfo.message)
                    visibility = View.GONE
                    shareCallback?.invoke(visibility)
                }
            }
        }
    }

    override fun getViewModelClass(): Class<TrackShareViewModel> {
        return TrackShareViewModel::class.java;
    }

    /**
     * Does not invoke the callback right away; the first report comes with the next result, or
     * with a resume after loading.
     */
    fun setShareCallback(showBottomShareView: (Int) -> Unit) {
        this.shareCallback = showBottomShareView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
