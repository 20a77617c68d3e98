package co.evterix.app.bean

/**
 * One playback rule for a voice; conditionInfo holds extra condition data as JSON.
 */
data class VoiceConditionInfo(
        val voiceConditionId: Int = 0,
        val voiceId: Int = 0,
        val voiceType: Int = 0, //语音类型（1配速 2预设语音 3自定义音频 4用户语音）
        val triggerType: Int = 0, //触发类型(1就近触发 5无指令取值 6有指令取值 101循环次数达到特定值 102距离达到特定值)
        val conditionType: Int = 0, //条件类型（1无条件 2）
        val voiceCondition: Int = 0, //触发条件值
        val conditionInfo: String? = null, //条件json
        val userTrigger: Int = 0,   //用户循环少于指定次数后不在触发
        val levelType: Int = 0, //播报时机(1节点前 2节点后 3插入计时 4插入计距 5插入单圈 6插入等级)
        val levelValue: Int = 0,//播报时机前后
        val voiceTextInfo: List<VoiceTextInfo>? = null,
)
