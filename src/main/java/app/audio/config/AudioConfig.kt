/*
 * Holds shared audio settings: a read-only file extension and a mutable enabled flag.
 */
package app.audio.config

class AudioConfig {
    companion object {
        private var extension: String = ".wav"
        @JvmField
        var enabled: Boolean = false

        fun getExtension(): String {
            return extension
        }
    }
}
