/*
 * Mutable record of one run; every numeric field starts at zero and every text field at an empty
 * string, so none is null.
 */
package co.evterix.appeal.model.entity

class RunModel {

    var dateline: Long = 0

    var fid: Int = 0

    var meter: Int = 0

    /**
     * 实际跑步的耗时
     */
    var second: Int = 0

    var postId: Int = 0

    var speed: Int = 0

    var starttime: Long = 0

    var status: Int =0

    var userId: Int = 0

    //所在城市
    var city: String = ""
    var location: String = ""
    //所在省份
    var province: String = ""
}
