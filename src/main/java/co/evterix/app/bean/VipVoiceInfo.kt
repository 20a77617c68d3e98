package co.evterix.app.bean

/**
 * Each voice belongs to a pack and holds its trigger conditions.
 */
data class VipVoiceInfo(
        val voiceId: Int = 0,
        val voicePackId: Int = 0,
        val voiceName: String? = null,
        val voiceType: Int = 0, //语音类型（1配速 2预设语音 3自定义音频 4用户语音）
        val status: Int = 0, //状态(1-启用 2-禁用）
        val weight: Int = 0, //权重
        val voiceConditionInfo: List<VoiceConditionInfo>? = null,
)
