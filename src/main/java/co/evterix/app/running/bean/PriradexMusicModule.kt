/*
 * Shared music state for runs: a pause flag, a no-wifi playback flag and the current column. It
 * can reset or release the Ximalaya player singletons.
 */
package co.evterix.app.running.bean

import app.util.AppContextHolder
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager

/**
 * 运动音乐模块，采用第三方喜马拉雅
 */
object PriradexMusicModule {
    var pauseFromRun = false//是否已经暂停
    var NO_WIFI_PLAY = false//无wifi环境下是否播放音乐

    /**
     * resetPlayer sets this back to null.
     */
    var currentColumn: Column? = null

    fun releasePlayer() {
        XmPlayerManager.release()
        CommonRequest.release()/* 释放了之后外层就不能用了*/
    }

    /**
     * Clears the play list and the player state but keeps the manager, so it can still be used
     * afterwards, unlike after releasePlayer.
     */
    fun resetPlayer() {
        XmPlayerManager.getInstance(AppContextHolder.get()).resetPlayList()
        XmPlayerManager.getInstance(AppContextHolder.get()).resetPlayer()
        currentColumn = null
    }
}
