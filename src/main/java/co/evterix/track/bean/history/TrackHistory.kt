/*
 * Sealed hierarchy whose two subclasses let one list mix RecordType section headers with per-run
 * Record entries.
 */
package co.evterix.track.bean.history

/***
 * 个人跑道历史记录
 */
sealed class TrackHistory {
    data class RecordType(val title:String):TrackHistory()//一个section的标识
    data class Record(
        val meter:Int,//跑道里程数
        val calorie:Int,//卡路里
        val turnNum:Int,//圈数
        val fastSpeed:Int,//最快时速
        val uploadTime:Int
    ):TrackHistory()
}
