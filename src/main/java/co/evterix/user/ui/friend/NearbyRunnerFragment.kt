/*
 * Shows users near the device by asking the view model for users around the last known location
 * and rendering the results into the shared adapter. refreshData reads the provider's cached
 * location; without one it stops the spinner, shows a failure message, clears the list and calls
 * bindActivity, and a LocationEvent delivered later by EventBus starts the same nearby load.
 * loadInitialData subscribes to the nearby data and error streams, whose observers stop the
 * spinner and fill or empty the list.
 */
package co.evterix.user.ui.friend

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.eventbus.LocationEvent
import app.provider.LocationProvider2
import app.provider.ProviderManager
import co.evterix.user.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NearbyRunnerFragment : BaseDiscoverRunnerFragment() {

    /**
     * Resolved from ProviderManager on first use, so no provider is fetched until refreshData
     * runs.
     */
    private val locationProtocol: LocationProvider2 by lazy {
        ProviderManager.locationProvider()
    }

    override fun refreshData() {
        // 没有城市信息的定位视为定位失败
        val locationBean = locationProtocol.getLastLocation()?.takeIf { it.addressSecond != null }
        // Only a location with a city is used, because loadNearby takes addressSecond as its city
        // argument.
        if (locationBean != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            mDiscoverRunnerViewModel.loadNearby(locationBean.addressSecond, locationBean.latitude, locationBean.longitude)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            tv_empty.text = "获取位置失败,检查权限刷新试试吧"
            mAdapter.emptyView = emptyView
            // Passing null empties the list so the empty view with the failure text is shown.
            mAdapter.setNewData(null)
            mAdapter.notifyDataSetChanged()
            locationProtocol.bindActivity(activity)
        }
    }

    override fun loadInitialData() {
        // Observers are bound to the fragment's lifecycle, so results only reach the adapter while
        // it is active.
        mDiscoverRunnerViewModel.nearbyLiveData.observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            mAdapter.emptyView = emptyView
            mAdapter.setNewData(it)
            mAdapter.notifyDataSetChanged()
        })

        mDiscoverRunnerViewModel.nearbyLiveData.errorLiveData.observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            mAdapter.emptyView = emptyView
            mAdapter.setNewData(null)
        })
    }

    /**
     * EventBus calls this on the main thread, so the view and adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(locationEvent: LocationEvent) {
        val locationBean = locationEvent.locationBean
        if (locationBean != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            mDiscoverRunnerViewModel.loadNearby(locationBean.addressSecond, locationBean.latitude, locationBean.longitude)
        }
    }

    override fun getEmptyTipText() = "咦，没有附近用户"
}
