/*
 * Pairs an optional best Record with the list of history Records.
 */
package co.evterix.track.bean.history

data class HistoryRecord(val userBestSocre: TrackHistory.Record?,val userTrackHistoryRecord:List<TrackHistory.Record>)
