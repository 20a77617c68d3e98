package co.evterix.app.bean

//vip语音
data class VipVoice(
        val voiceInfo: List<VipVoiceInfo>? = null,
)
