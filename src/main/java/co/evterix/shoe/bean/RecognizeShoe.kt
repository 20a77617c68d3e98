/*
 * Mutable, serializable record of one shoe recognition result; each field starts at zero or an
 * empty string until assigned.
 */
package co.evterix.shoe.bean

import java.io.Serializable

class RecognizeShoe : Serializable {
    var avgScore: Float = 0f
    var brandId: Int = 0
    var commentCount: Int = 0
    var firstPublic: Int = 0
    var gender: Int = 0
    var recognizeId: Long = 0L
    var recognizeScore: Int = 0
    var shoeId: Int = 0
    var shoeStatus: Int = 0
    var shoeName: String = ""
    var coverImg: String = ""
    var brandName: String = ""
}
