/*
 * Holds one shoe under a brand for Gson, which maps the server's snake_case keys onto these
 * mutable, defaulted properties through @SerializedName, and the class is open so it can be
 * extended.
 */
package co.evterix.shoe.bean

import com.google.gson.annotations.SerializedName

/**
 * 品牌下的跑鞋信息
 */

open class BrandShoe {
    @SerializedName("add_count")
    var addCount = ""

    /**
     * Read as a Float, unlike the Int totalScore and commentCount.
     */
    @SerializedName("avg_score")
    var avgScore = 0f

    @SerializedName("brand_id")
    var brandId = 0

    @SerializedName("brand_name")
    var brandName = ""

    @SerializedName("comment_count")
    var commentCount = 0

    var createtime = 0

    @SerializedName("cover_img")
    var coverImg = ""

    @SerializedName("depub_time")
    var depubTime = 0

    @SerializedName("disp_order")
    var dispOrder = 0

    @SerializedName("intro_url")
    var introUrl = ""

    /**
     * Kept as an Int, not a Boolean, so it is compared numerically.
     */
    @SerializedName("is_starting")
    var isStarting = 0

    @SerializedName("pub_time")
    var pubTime = 0

    @SerializedName("ref_price")
    var refPrice = 0

    @SerializedName("shoe_id")
    var shoeId = 0

    @SerializedName("shoe_intro")
    var shoeIntro = ""

    @SerializedName("shoe_name")
    var shoeName = ""

    @SerializedName("shoe_status")
    var shoeStatus = 0

    @SerializedName("starting_img")
    var startingImg = ""

    @SerializedName("total_score")
    var totalScore = 0
}
