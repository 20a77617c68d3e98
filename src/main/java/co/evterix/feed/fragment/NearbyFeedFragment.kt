/*
 * Shows a list of feed items near the device's location. On resume, until a location check has
 * run, it checks that GPS is on and that fine-location permission is granted, then takes the
 * provider's last location and asks the view model for the first page. Results come back through
 * the observed nearbyFeedResult2 and replace the list, extend it or end paging. A missing location
 * or an empty first page shows the inflated empty view. page and lastFeedTime carry paging state
 * from a refresh into later load-more calls.
 */
package co.evterix.feed.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import co.evterix.app.bean.LocationBean
import co.evterix.app.bean.RequestType
import co.evterix.app.eventbus.LocationEvent
import co.evterix.app.fragment.BaseFeedFragment
import co.evterix.feed.R
import co.evterix.feed.bean.feed.FeedAdvert
import app.net.result.Result2
import app.ui.loadmore.CustomLoadMoreView
import app.provider.ProviderManager
import app.util.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NearbyFeedFragment : BaseFeedFragment(){

    private lateinit var tvNearbyFeed: TextView
    private lateinit var ivNearbyFeed: ImageView
    private var location: LocationBean? = null
    private lateinit var emptyView: View
    /**
     * Cursor for the next page: the fid of the last non-advert item received, reset to 0 on every
     * refresh.
     */
    private var lastFeedTime: Long = 0
    private var page: Int = 1
    /**
     * Once true, onResume stops re-running the settings and permission checks; any result from the
     * view model also sets it.
     */
    private var isLocationChecked = false

    private val mLocationProtocol by lazy {
        ProviderManager.locationProvider()
    }

    companion object{
        @JvmStatic
        fun newInstance(): NearbyFeedFragment{
            return NearbyFeedFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated without being attached and reused for both the empty-result and
        // unknown-location states by swapping its image and text.
        emptyView = LayoutInflater.from(context).inflate(R.layout.nearby_unknow_location_view, recyclerView, false)

        ivNearbyFeed = emptyView.findViewById(R.id.iv_nearby_feed)
        tvNearbyFeed = emptyView.findViewById(R.id.tv_nearby_feed)

        feedAdapter.setLoadMoreView(CustomLoadMoreView())

        mFeedViewModel.nearbyFeedResult2.observe(viewLifecycleOwner, Observer {
            swipeLayout.isRefreshing = false

            isLocationChecked = true

            if (it is Result2.Success){
                if (it.requestType == RequestType.REFRESH){
                    if(!it.data.isNullOrEmpty()) {
                        /*
                            取最后一条非广告动态的 fid 作为下一页的起点
                        */
                        lastFeedTime = it.data!!.last { it !is FeedAdvert }.fid
                        feedAdapter.setNewData(it.data)
                        // A refresh is sent with page 1, so after it succeeds page is 2 for the
                        // first load-more.
                        page++
                    }else{
                        ivNearbyFeed.setImageResource(R.drawable.icon_feed_nearby_empty)
                        tvNearbyFeed.text = "附近暂无动态"
                        feedAdapter.setEmptyView(emptyView)
                    }
                }else {
                    if (!it.data.isNullOrEmpty()) {
                        /*
                            取最后一条非广告动态的 fid 作为下一页的起点
                         */
                        lastFeedTime = it.data!!.last { it !is FeedAdvert }.fid
                        feedAdapter.addData(it.data!!)
                        feedAdapter.loadMoreComplete()
                        page++
                    }else{
                        // An empty load-more page ends paging instead of leaving the footer
                        // loading.
                        feedAdapter.loadMoreEnd()
                    }
                }
            }
            /*错误情况只有刷新数据的时候才显示*/
            else if (it is Result2.Error) {
                if (it.requestType == RequestType.REFRESH) {
                    showToast(it.exceptionInfo.message)
                }else{
                    feedAdapter.loadMoreFail()
                }
            }
        })
    }

    override fun getFeedId(): String {
        return "附近动态"
    }

    override fun onResume() {
        super.onResume()

        if (!isLocationChecked){
            checkLocationSettings()
        }
    }

    private fun checkLocationSettings(){
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            requestLocation()
        }else{
            // The settings screen is opened when GPS is off or no LocationManager was found;
            // isLocationChecked is still false, so returning to this fragment runs the check
            // again.
            startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        }
    }

    private fun requestLocation(){
        //判断是否具有定位权限
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(),Manifest.permission.ACCESS_FINE_LOCATION) !=  PackageManager.PERMISSION_GRANTED ){
            // isLocationChecked is set right after the request so that resuming after the
            // permission dialog does not ask again.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
            isLocationChecked = true
        }else{
            location = mLocationProtocol.lastLocation
            loadFeeds()
            isLocationChecked = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant calls clearRoute and does not load here; a denial, or any other request code,
        // loads with the stored location, which shows the unknown-location view if it is null.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            mLocationProtocol.clearRoute()
        }else{
            loadFeeds()
        }
    }

    fun loadFeeds(){
        if (location != null) {
            swipeLayout.isRefreshing = true
            lastFeedTime = 0L
            page = 1
            // Coordinates are scaled by 1,000,000 and truncated, so a longitude of 121.473701 is
            // sent as 121473701.
            mFeedViewModel.getNearByFeeds(page, location?.longitude!!.times(1000000).toLong(), location?.latitude!!.times(1000000).toLong(), lastFeedTime, 10, RequestType.REFRESH)
        }else{
            ivNearbyFeed.setImageResource(R.drawable.icon_feed_nearby_unknow_location)
            tvNearbyFeed.text = "获取定位失败，请尝试开启定位"
            feedAdapter.setEmptyView(emptyView)
        }
    }

    override fun onRefresh() {
        page = 1
        loadFeeds()
    }

    override fun onLoadMoreRequested() {
        if (location != null) {
            // If there is no location, nothing is requested and the load-more footer is left as it
            // is.
            mFeedViewModel.getNearByFeeds(page, location?.longitude!!.times(1000000).toLong(), location?.latitude!!.times(1000000).toLong(), lastFeedTime, 10, RequestType.LOADMORE)
        }
    }

    /**
     * Each location event on the main thread replaces the stored location and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(locationEvent: LocationEvent){
        location = locationEvent.locationBean
        loadFeeds()
    }
}
