/*
 * Plain data holder for one brand event: category, type, title, image, jump link, click count and
 * several Long timestamps.
 */
package co.evterix.app.brand.bean

class BrandEvent {
    //活动分类
    var hdCategory = 0
    var hdId = 0
    //活动类型
    var hdType = 0
    var depubTime: Long = 0
    var dispOrder = 0
    var endTime: Long = 0
    var lasttime: Long = 0
    var pubTime: Long = 0
    var startTime: Long = 0
    var totalClick = 0
    var hdTitle = ""
    var imgUrlNew = ""
    var jumpUrl = ""
    /**
     * Starts at 1 rather than 0, unlike the other counters.
     */
    var read = 1
}
