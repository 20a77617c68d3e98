/*
 * Shows one member's weighing results across several custom views, loaded through
 * `PPScaleViewModel.weighingDataLiveData`. `onViewCreated` creates the ViewModel, registers with
 * EventBus, attaches the observer and then calls `onRefresh`. `onRefresh` clears the detail and
 * list views and requests data for the member id stored in prefs. A success result fills the
 * summary, detail and list views from the same data. An error shows a toast and an error panel
 * whose retry button calls `onRefresh` again; goal or user-info events from EventBus also call it.
 */
package co.evterix.ppscale.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.bodyscale.model.ScaleIndexModel
import app.bodyscale.model.ScaleUserModel
import app.bodyscale.prefs.PpScalePrefs
import app.bodyscale.util.AdvertRepository
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import kotlinx.android.synthetic.main.fragment_ppscale_data.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PPScaleDataFragment : BaseViewModelFragment<PPScaleViewModel>() {

    private lateinit var mPPScaleViewModel: PPScaleViewModel
    /**
     * Only the first non-null successful result passes true to `checkHistoryData`; later refreshes
     * pass false. A null payload leaves it true.
     */
    private var isFirstLoad = true


    private fun observeWeighingData(){
        // Bound to `viewLifecycleOwner`, so callbacks stop once the view is destroyed and never
        // touch stale synthetic view references.
        mPPScaleViewModel.weighingDataLiveData.observe(viewLifecycleOwner, Observer {

            when(it) {
                is Result2.Success -> {
                    layout_success.visibility = View.VISIBLE
                    layout_error.visibility = View.GONE
                    // A null payload still shows the success layout, but no view is rebound.
                    it.data?.let {
                        view_ppscale_data_all.bindWeighingData(it)
                        view_ppscale_data_detail.bindWeighingData(it,true,mPPScaleViewModel)
                        view_ppscale_data_detail.checkHistoryData(it, isFirstLoad)
                        view_ppscale_data_list.setWeighingData(it)
                        isFirstLoad = false
                    }
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                    showError(it.exceptionInfo)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ppscale_data, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in `onViewCreated`, so subscriber callbacks, which touch
        // views, only arrive while the view exists.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The payload is ignored; any goal event just reloads. It is delivered on the main thread
     * because `onRefresh` updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoalChangeEvent(goalModel: ScaleUserModel?){
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(userInfoModel: ScaleIndexModel?){
        onRefresh()
    }

    /**
     * Clearing comes before the request, so old rows are not shown while new data loads. The
     * member id is read from prefs on each call.
     */
    fun onRefresh(){
        view_ppscale_data_detail.clearDetail()
        view_ppscale_data_list.clearData()
        mPPScaleViewModel.getWeighingData(PpScalePrefs().memberId)
    }

    override fun onResume() {
        super.onResume()
        view_ppscale_data_detail.dismissJoinMemberDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)
        // Registering after the ViewModel is assigned matters, because an event calls `onRefresh`,
        // which reads the lateinit field.
        EventBus.getDefault().register(this)
        observeWeighingData()
        onRefresh()

        // With no adverts, the banner keeps the visibility set in the layout.
        if (!AdvertRepository.ppScaleAdverts.isEmpty()){
            view_ppscale_banner.setAdverts(AdvertRepository.ppScaleAdverts)
            view_ppscale_banner.visibility = View.VISIBLE
        }
        view_ppscale_data_all.activity = activity
    }

    /**
     * A null argument is ignored, so the detail view keeps whatever user info it had.
     */
    fun setUserInfo(userInfo: PPScaleUserInfo?){
        if (userInfo == null)return
        view_ppscale_data_detail.setUserInfo(userInfo)
    }

    fun setTarget(target: Float){
        view_ppscale_data_detail.setTarget(target)
    }

    override fun showError(exceptionInfo: ExceptionInfo?){
        layout_error.visibility = View.VISIBLE
        layout_success.visibility = View.GONE
        tv_error.text = exceptionInfo?.message
        // `context!!` throws if the fragment is not attached when an error arrives.
        layout_error.setBackgroundColor(ContextCompat.getColor(context!!, R.color.CardCellBackground))
        // The retry listener is replaced on each error rather than stacked.
        btn_retry.setOnClickListener { onRefresh() }
    }

    companion object {
        fun newInstance(): PPScaleDataFragment {
            return PPScaleDataFragment()
        }
    }

    override fun getViewModelClass() = PPScaleViewModel::class.java
}
