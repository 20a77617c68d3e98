package app.audio.listener

/**
 * Listener for progress callbacks while an audio file is being decoded.
 */
public interface PlaybackListener {

    /**
     * Reports the current decoding progress.
     *
     * @param percent The current progress value.
     */
    fun onProgress(percent: Int)

    /**
     * Called when the work has completed.
     */
    fun onComplete()

    /**
     * Called when an error occurs.
     */
    fun onError()
}
