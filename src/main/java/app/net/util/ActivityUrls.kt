/*
 * Builds three kinds of activity link: a match detail page whose host follows the current dev
 * mode, an ad click link on the advert base address, and an article deep link. The public
 * functions only forward to a private helper.
 */
package app.net.util

import app.api.AdvertUrls
import app.util.AppConfig
import co.evterix.app.bean.DevMode

/**
 * 活动相关的URL
 */
object ActivityUrls {

    private val helper = UrlHelper()

    @JvmStatic
    fun getMatchDetailUrl(raceId: Int): String {
        return helper.getMatchDetailUrl(raceId)
    }

    @JvmStatic
    fun getClickUrl(hdid: Int, name: String): String {
        return helper.getClickUrl(hdid, name)
    }

    @JvmStatic
    fun getArticleUrl(articleId: Int): String {
        return helper.getArticleUrl(articleId)
    }

    private class UrlHelper {

        /**
         * 获取活动的跳转链接
         */
        fun getMatchDetailUrl(raceId: Int): String {
            val mode: DevMode = AppConfig.getDevMode()
            // The mode is read on each call, so switching to the test server changes the next link
            // built.
            return if (mode.isTestServer) {
                "https://activity-test.sportsapp.example/activity/app/match-detail?race_id=$raceId"
            } else {
                "https://activity.sportsapp.example/activity/app/match-detail?race_id=$raceId"
            }
        }

        fun getClickUrl(hdid: Int, name: String): String {
            return AdvertUrls.getBaseUrl() + "/huodong-click?hdid=$hdid&contentId=$hdid&contentTitle=$name&openSource=活动"
        }

        fun getArticleUrl(articleId: Int): String {
            // An app scheme link that stays the same whatever the dev mode.
            return "sportsapp://sportsapptalk?article_id=$articleId"
        }
    }

}
