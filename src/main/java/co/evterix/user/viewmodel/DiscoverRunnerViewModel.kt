/*
 * Loads the two user lists for the discover screens and publishes them through RxLiveData streams
 * that the fragments observe. loadRecommend fetches a feed page on an io thread and sorts it by
 * image count. loadNearby fetches users around a point and, still on the io thread, blocks for
 * their follow statuses, sorts them and converts each into a PublicPriradexStar with display
 * strings. Both deliver on the main thread, routing results to the stream's value and failures to
 * its errorLiveData.
 */
package co.evterix.user.viewmodel

import android.util.SparseIntArray
import co.evterix.app.bean.PublicPriradexStar
import co.evterix.app.bean.follow.UserFollowStatus
import app.api.ApiFactory
import app.user.cache.UserLevelManager
import app.provider.ProviderManager
import app.util.ChineseNumberUtils
import app.util.ListUtils
import app.util.ResourceUtils
import co.evterix.app.viewmodel.RxLiveData
import co.evterix.app.viewmodel.RxViewModel
import user.api.FollowApi
import co.evterix.user.bean.NearbyUser
import app.recommend.NearbyApi
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.functions.Func1

class DiscoverRunnerViewModel : RxViewModel() {

    private val nearbyUserApi = ApiFactory.create(NearbyApi::class.java)
    private val followApi = ApiFactory.create(FollowApi::class.java)
    private val feedProtocol = ProviderManager.feedProvider()
    private val runLevelConverter = UserLevelManager()

    val recommendLiveData = RxLiveData<List<PublicPriradexStar>>()
    fun loadRecommend(page: Int) {
        // Page size and direction are passed to fetchFeed unchanged.
        val pageSize = 100
        val direction = 4
        feedProtocol.fetchFeed(page, pageSize, direction)
                .map(ImgCountSorter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RequestSubscriber<List<PublicPriradexStar>>() {
                    override fun onNext(data: List<PublicPriradexStar>?) {
                        // postValue is safe from any thread; here observeOn has already switched
                        // to the main thread.
                        recommendLiveData.postValue(data)
                    }

                    override fun onError(er: Throwable?) {
                        super.onError(er)
                        recommendLiveData.errorLiveData.postValue(er)
                    }
                })
    }

    val nearbyLiveData = RxLiveData<List<PublicPriradexStar>>()
    fun loadNearby(city: String, lat: Double, lng: Double) {
        val page = 0
        val radius = 4
        nearbyUserApi.getNearbyUsers(page, city, lat, lng, radius).map { nearbyResult ->
            val uids = ListUtils.pluckFieldValuesAs(nearbyResult.datas, "uid", Int::class.java)
            val format = HashSet(uids).toString().replace("[", "").replace("]", "")
            // Runs synchronously inside map on the io scheduler; if this call fails, the error
            // reaches onError and nothing is published.
            val followStatuses = followApi.getFollowStatuses(format).toBlocking().first()

            //按图片数量排序,数量相同时按距离
            nearbyResult.datas.sortedWith(FeedImgCountComparator).buildStars(followStatuses)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RequestSubscriber<List<PublicPriradexStar>>() {
                    override fun onNext(data: List<PublicPriradexStar>?) {
                        // Setting value directly requires the main thread, which observeOn
                        // guarantees.
                        nearbyLiveData.value = data
                    }

                    override fun onError(er: Throwable?) {
                        super.onError(er)
                        nearbyLiveData.errorLiveData.value = er
                    }
                })
    }

    private fun List<NearbyUser>.buildStars(followStatuses: List<UserFollowStatus>): List<PublicPriradexStar> {
        // Maps uid to follow status; a repeated uid keeps its last status, and users with no entry
        // read 0 from the SparseIntArray lookup.
        val sparseArray = SparseIntArray()
        followStatuses.forEach {
            sparseArray.put(it.uid, it.followStatus)
        }

        val stars = mutableListOf<PublicPriradexStar>()
        stars.clear()
        for (user in this) {
            val start = PublicPriradexStar()
            start.uid = user.uid
            start.faceUrl = user.faceurl
            start.gender = user.gender

            // Distance is in metres: below 10 shows "within 0.01 km", otherwise 2500 becomes
            // formatDecimal(2.5) km.
            if (user.distance < 10) {
                start.location = "0.01公里内"
            } else {
                start.location = "${ChineseNumberUtils.formatDecimal(user.distance / 1000.0)}公里内"
            }

            when {
                // 0 is matched first; 1 to 1999 show "<2 km"; 2000 or more, and negative values,
                // are formatted in kilometres, e.g. 5300 as 5.3.
                user.lastmeter == 0 -> start.meterDescribe = "上一次跑步 0 公里"
                user.lastmeter in 0..1999 -> start.meterDescribe = "上一次跑步 <2 公里"
                else -> start.meterDescribe = "上一次跑步 ${ChineseNumberUtils.formatDecimal(user.lastmeter / 1000.0)} 公里"
            }

            start.verType = user.verType
            // The level number is mapped to a string resource id, then resolved to text.
            val runLevel = runLevelConverter.getLevelNameResId(user.userRunLevel)
            start.userRunLevel = ResourceUtils.getString(runLevel)
            start.followStatus = sparseArray[start.uid]
            start.nick = user.nick

            // Every feed image is copied into the star with its size and URL.
            user.feedImgs.forEach { feedImg ->
                val imgsBean = PublicPriradexStar.PublicImgsBean().also {
                    it.imgHeight = feedImg.imgheight
                    it.imgWidth = feedImg.imgwidth
                    it.imgUrl = feedImg.imgurl
                }
                start.imgs.add(imgsBean)
            }
            stars.add(start)
        }
        return stars
    }

    /**
     * 图片按多少排序
     */
    private object ImgCountSorter : Func1<List<PublicPriradexStar>, List<PublicPriradexStar>> {

        override fun call(datas: List<PublicPriradexStar>): List<PublicPriradexStar> {
            return datas.sortedWith(ImgCountComparator)
        }

        /**
         * Returns 0 on equal counts, so sortedWith, which is stable, keeps the feed order among
         * ties; otherwise items with more images come first.
         */
        private object ImgCountComparator : Comparator<PublicPriradexStar> {
            override fun compare(a: PublicPriradexStar, b: PublicPriradexStar): Int {
                return if (a.imgs.size == b.imgs.size) {
                    0
                } else {
                    b.imgs.size compareTo a.imgs.size
                }
            }
        }
    }

    /**
     * Counts descend, and ties ascend by distance: users with 3 images precede those with 1, and
     * of two with 2 images, the one 50 m away precedes the one 300 m away.
     */
    private object FeedImgCountComparator : Comparator<NearbyUser> {
        override fun compare(a: NearbyUser, b: NearbyUser): Int {
            return if (a.feedImgs.size == b.feedImgs.size) {
                a.distance compareTo b.distance
            } else {
                b.feedImgs.size compareTo a.feedImgs.size
            }
        }
    }

}
