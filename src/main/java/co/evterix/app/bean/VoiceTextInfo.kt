/*
 * One voice text tied to a condition by voiceConditionId; its strings may be null.
 */
package co.evterix.app.bean

data class VoiceTextInfo(
        val voiceTextId: Int = 0,
        val voiceConditionId: Int = 0,
        val voiceText: String? = null, //语音文本
        val voiceUrl: String? = null,  //语音路径
        val voiceTextName: String? = null, //语音文本名称
)
