/*
 * Mutable holder for one nearby user's profile and feed images, each image with URL, width and
 * height; strings default empty, numbers 0, list empty.
 */
package co.evterix.user.bean

class NearbyUser {
    var uid = 0
    var faceurl: String = ""
    var nick: String = ""
    var gender = 0
    var verType = 0
    var remark: String = ""
    var verContent: String = ""
    var userRunLevel: String = ""
    var logtime = 0
    var lastmeter = 0
    var distance = 0
    var feedImgs: List<FeedImg> = ArrayList()

    class FeedImg {
        var imgurl: String = ""
        var imgwidth = 0
        var imgheight = 0
    }
}
