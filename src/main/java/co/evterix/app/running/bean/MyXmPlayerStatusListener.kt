/*
 * Gives every IXmPlayerStatusListener callback an empty default, so a subclass overrides only the
 * player events it cares about. Because the class is abstract, it has to be subclassed, for
 * example as an anonymous object, before it can be registered as a listener.
 */
package co.evterix.app.running.bean

import com.ximalaya.ting.android.opensdk.model.PlayableModel
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException

abstract class MyXmPlayerStatusListener : IXmPlayerStatusListener {

    /**
     * Returns false by default; a subclass overrides this to return a different result.
     */
    override fun onError(e: XmPlayerException?): Boolean {
        return false
    }

    override fun onSoundPlayComplete() {
    }

    override fun onPlayStop() {
    }

    override fun onSoundSwitch(oldModel: PlayableModel?, newModel: PlayableModel?) {
    }

    override fun onBufferingStart() {
    }

    override fun onBufferingStop() {
    }

    override fun onPlayPause() {
    }

    override fun onBufferProgress(percent: Int) {
    }

    override fun onSoundPrepared() {
    }

    override fun onPlayProgress(position: Int, duration: Int) {
    }

    override fun onPlayStart() {
    }

}
