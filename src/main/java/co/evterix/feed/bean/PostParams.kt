/*
 * Gathers the fields of a feed post, filled either as an image/text post or as a video post by the
 * secondary constructors. Both constructors run the primary constructor first, so id is always
 * set. Reading visibleType rewrites the value it returns and sets nearbyStatus as a side effect.
 */
package co.evterix.feed.bean

import co.evterix.app.bean.ImgText
import co.evterix.app.bean.Run
import co.evterix.app.bean.feed.FeedEditImage

class PostParams() {
    var id: Int = 0
    var memo: String = ""
    var imageList: List<FeedEditImage> = ArrayList()
    var country: String = ""
    var postRunId: Int = 0
    var province: String = ""
    var city: String = ""
    var domainId: String = ""
    var domainName: String = ""
    var topics: List<String> = ArrayList()
    var title: String? = ""
    var imgTextList: List<ImgText> = ArrayList()
    var videoUrl: String? = ""
    var videoGIF: String? = ""
    var feedUuid: String? = null
    var visibleType: Int = 1
        get() {
            // Reading the visibility also updates nearbyStatus; 4 is reported as 1
            return when (field) {
                1 -> {
                    nearbyStatus = 1
                    1
                }
                4 -> {
                    nearbyStatus = 0
                    1
                }
                else -> {
                    nearbyStatus = 0
                    field
                }
            }
        }
    var failMessage: String? = ""

    /**
     * Only the visibleType getter sets this, so read visibleType first: stored 1 leaves 1 here,
     * while stored 4 reads as 1 and leaves 0.
     */
    var nearbyStatus: Int = 0
        private set
    var shareFeedImage: Boolean? = false
    var data_topic_type: String? = ""

    var fromActivity: String? = null

    var type: Int = 0

    var run: Run? = null

    var locationType: Int = 0

    init {
        // Seconds since epoch cut to Int, so two posts built in the same second get the same id.
        this.id = (System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * Includes only id, memo and postRunId.
     */
    override fun toString(): String {
        return "{" +
                "id=" + id +
                ", memo='" + memo + '\''.toString() +
                ", postRunId=" + postRunId +
                '}'.toString()
    }

    constructor(memo: String, imageList: List<FeedEditImage>, locationType: Int, country: String, province: String, city: String) : this() {
        // An empty image list gives type 3; any images give type 2.
        this.type = if (imageList.isEmpty()) 3 else 2
        this.memo = memo
        // Copies the list so later changes to the caller's list do not reach this object.
        this.imageList = ArrayList(imageList)
        this.locationType = locationType
        this.country = country
        this.province = province
        this.city = city
    }

    constructor(memo: String, videoPath: String, videoThumbPath: String, country: String, province: String, city: String) : this() {
        this.type = 2
        this.memo = memo
        // The thumbnail becomes the only image. Type is 2, as for image posts, and locationType
        // stays 0.
        this.imageList = ArrayList(listOf(FeedEditImage(videoThumbPath)))
        this.videoUrl = videoPath
        this.country = country
        this.province = province
        this.city = city
    }

}
