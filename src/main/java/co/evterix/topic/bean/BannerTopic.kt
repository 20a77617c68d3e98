/*
 * Banner record with empty-string defaults; tag starts at 0, which equals TAG.TOPIC.
 */
package co.evterix.topic.bean

class BannerTopic {
    object TAG {
        const val TOPIC = 0  // 表示话题
    }

    var bannerName: String = ""
    var bannerImgUrl: String = ""
    var link: String = ""
    var tagName: String = ""
    var tag: Int = 0
}
