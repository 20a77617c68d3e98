/*
 * Turns the app's SongInfo records into Ximalaya Track objects, one at a time or as a whole list.
 * It copies the id, title, covers, album, announcer, sizes and play URLs so the SDK player can use
 * them.
 */
@file:JvmName("ColumnSongsKt")

package co.evterix.app.running.bean

import com.ximalaya.ting.android.opensdk.model.track.Track

/**
 * Maps the songs in order, so the result has the same size, and an empty list gives an empty list.
 */
fun List<SongInfo>.toTrack(): List<Track> {
    return this.map {
        it.toTrack()
    }
}

fun SongInfo.toTrack(): Track {
    return Track().apply {
        setDataId(this@toTrack.id)
        // Every Track built here gets the kind "track", whatever the source song is.
        setKind("track")
        trackTitle = this@toTrack.trackTitle
        categoryId = this@toTrack.categoryId
        trackIntro = this@toTrack.trackIntro
        trackTags = this@toTrack.trackTags
        coverUrlSmall = this@toTrack.coverUrlSmall
        coverUrlMiddle = this@toTrack.coverUrlMiddle
        coverUrlLarge = this@toTrack.coverUrlMiddle
        duration = this@toTrack.duration
        setAlbum(this@toTrack.subordinatedAlbum)
        setPaid(this@toTrack.isPaid)
        setFree(this@toTrack.isFree)
        setAnnouncer(this@toTrack.announcer)
        downloadSize = this@toTrack.downloadedSize
        playUrl32 = this@toTrack.playUrl32
        playSize32 = this@toTrack.playSize32
        playUrl64 = this@toTrack.playUrl64
        playSize64 = this@toTrack.playSize64
        playUrl24M4a = this@toTrack.playUrl24M4a
        // Track keeps this size as a string, so the number is turned into text; for example 1024
        // becomes "1024".
        playSize24M4a = this@toTrack.playSize24M4a.toString()
        playUrl64M4a = this@toTrack.playUrl64M4a
        playSize64m4a = this@toTrack.playSize64m4a.toString()
    }
}
