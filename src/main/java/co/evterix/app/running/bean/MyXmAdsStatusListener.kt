package co.evterix.app.running.bean

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener

/**
 * Gives empty defaults for every sound-advert callback so subclasses override only the events they need.
 */
abstract class MyXmAdsStatusListener : IXmAdsStatusListener {

    override fun onStartGetAdsInfo() {
    }

    override fun onGetAdsInfo(ads: AdvertisList?) {
    }

    override fun onAdsStartBuffering() {
    }

    override fun onAdsStopBuffering() {
    }

    override fun onStartPlayAds(advertis: Advertis?, i: Int) {
    }

    override fun onCompletePlayAds() {
    }

    override fun onError(what: Int, extra: Int) {
    }
}
