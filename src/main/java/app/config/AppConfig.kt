/*
 * Exposes one shared instance with fixed values: index -1, no score source, and isReady always
 * false.
 */
package app.config

open class AppConfig private constructor() {

    val index: Int = -1
    val scoreSource: ScoreSource? = null

    fun isReady(): Boolean = false

    companion object {
        val instance: AppConfig = DefaultHolder.defaultConfig
    }

    object DefaultHolder {
        val defaultConfig: AppConfig = AppConfig()
    }
}
