/*
 * Holds one user's fastest result, kept separate from BaseTrackRank.
 */
package co.evterix.track.bean

class FastestUser{
    constructor()

    constructor(uid: Int, faceUrl: String?, gender: Int, fastSpeed: Int) {
        this.uid = uid
        this.faceUrl = faceUrl
        this.gender = gender
        this.fastSpeed = fastSpeed
    }

    var uid: Int = 0
    var faceUrl: String? = null
    var gender: Int = 0
    /**
     * Stays null after the empty constructor, while the four-argument constructor always sets it.
     */
    var fastSpeed: Int? = null

}
