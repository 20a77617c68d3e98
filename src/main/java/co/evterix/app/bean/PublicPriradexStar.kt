/*
 * Holds a public user profile with its images; it is open so other classes can extend it.
 */
package co.evterix.app.bean

open class PublicPriradexStar {

    var uid: Int = 0
    var faceUrl: String = ""
    var nick: String = ""
    var gender: Int = 0
    var meterDescribe: String = ""
    var userRunLevel: String = ""
    var type: Int = 0
    /**
     * Declared val, so Kotlin callers can read it but not assign it.
     */
    val vipMemberState: Int = 0
    var verType: Int = 0
    var followStatus: Int = 0
    var imgs: MutableList<PublicImgsBean> = arrayListOf()
    var location: String = ""

    class PublicImgsBean {
        var imgUrl: String = ""
        var imgWidth: Int = 0
        var imgHeight: Int = 0
    }


}
