/*
 * Wraps the SmartTrackApi service for the solnolio screens and inherits the feed-loading helpers
 * of FeedRepository. Most methods hand their arguments to one API call and return its
 * PriradexResponse unchanged. The domain feed takes two steps: it first fetches a page of feed
 * ids, then loads the full feeds with follow status through the inherited
 * getFeedsWithFollowStatus. getNearSmartTrack also reads the signed-in user's profile and sends it
 * along with the coordinates.
 */
package co.evterix.solnolio.repository

import app.api.ApiFactory
import app.provider.ProviderManager
import app.net.util.getFidsStr
import solnolio.smarttrack.SmartTrackApi
import co.evterix.app.api.PriradexResponse
import co.evterix.app.domain.Feed
import co.evterix.feed.mvvm.repository.FeedRepository
import co.evterix.solnolio.bean.MonthCheckInListBean
import co.evterix.solnolio.bean.NearSmartTrack
import co.evterix.solnolio.bean.SmartTrackActivity

class SolnolioRepository : FeedRepository() {

    /**
     * Built by ApiFactory on first use and then reused for the whole life of this repository.
     */
    val solnoLioApi2 by lazy {
        ApiFactory.createForPhase(SmartTrackApi::class.java)
    }

    suspend fun getRundoaminFeedList(domainId: String, pageSize: Int, lastFid: Long): List<Feed> {
        val feeds = solnoLioApi2.getDomainFeed(domainId, pageSize, lastFid)?.data?.getFidsStr()
        // A null response, null data or blank id string ends here with an empty list, so no second
        // request is made.
        return if (feeds.isNullOrBlank()) {
            ArrayList()
        } else {
            getFeedsWithFollowStatus(feeds)
        }
    }

    suspend fun getSmartTrack(runId: String): PriradexResponse<SmartTrackActivity> {

        return solnoLioApi2.getSmartTrackActivity(runId)
    }

    suspend fun getMonthCheckInList(id: String): PriradexResponse<MonthCheckInListBean>{
        return solnoLioApi2.getCheckInRankingLastDay(id)
    }


    suspend fun getSmartTrackNearby(id:String,lat:Double,lng:Double):PriradexResponse<SmartTrackActivity>{
        return solnoLioApi2.getPopUpWindow(id,lat,lng)
    }

    suspend fun getNearSmartTrack(lat:Double,lng:Double):PriradexResponse<NearSmartTrack>{
        // Each field is read through its own userProvider().myInfo call, and gender, height and
        // weight are turned into strings with toString.
        val nick = ProviderManager.userProvider().myInfo.nick
        val sex = ProviderManager.userProvider().myInfo.gender.toString()
        val height = ProviderManager.userProvider().myInfo.height.toString()
        val weight = ProviderManager.userProvider().myInfo.weight.toString()
        val head = ProviderManager.userProvider().myInfo.faceurl
        val birthday = ProviderManager.userProvider().myInfo.birthday
        val cell = ProviderManager.userProvider().myInfo.cell

        // The profile values are passed by position in the order cell, nick, sex, birthday,
        // height, weight, head, which must match the API method's parameters.
        return solnoLioApi2.startSmartDomain(lat,lng, cell,nick,sex,birthday,height,weight,head)
    }

    suspend fun submitSolnolioData(mileage:String,usetime:String,topspeed:String,deviceStr:String,`imei$android_id`:String,append:String,checkinid:String):PriradexResponse<String>{
        // All seven values go through in the same order they were received, with no checks.
        return  solnoLioApi2.uploadFirePoint(mileage,usetime,topspeed,deviceStr,`imei$android_id`,append,checkinid)
    }

    suspend fun checkSolnolioInfo(id:String,s1:String):PriradexResponse<String>{
        return solnoLioApi2.finishSmartTrack(id,s1)
    }
}
