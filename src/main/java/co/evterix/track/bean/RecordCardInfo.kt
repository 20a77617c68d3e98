/*
 * Immutable summary of one user's totals on a track, holding a hint with its list of values and
 * the last upload time as a Long.
 */
package co.evterix.track.bean

import co.evterix.app.bean.User

/**
 * As a data class, its generated equals, hashCode and copy cover all twelve constructor fields.
 */
data class RecordCardInfo(
        val trackId: Int,
        val trackTitle: String?,        //路线名称
        val coverImg: String?,          //路线封面图
        val userInfo: User?,            //用户信息
        val hint: String?,              //提示语
        val hintValueList: List<String>?,        //提示语对应的value
        val allCalorie: Int,                     //累计卡路里
        val allMeter: Int,                      //累计里程
        val fastSpeed: Int,                     //最快用时
        val allTurnNum: Int,                    //圈数
        val userStar: Int,                     //星座
        val lastUploadTime: Long               //最后一次上传时间
)
