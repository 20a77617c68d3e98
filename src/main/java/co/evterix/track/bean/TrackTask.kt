package co.evterix.track.bean

/**
 * trackId, trackTitle and status are var, so they can change after construction; status defaults
 * to 0. isOutDoor is an Int flag with no default, unlike taskId, taskType and points.
 */
data class TrackTask(
    var trackId: Int,
    var trackTitle: String?,
    /**
     * <p>
     * 任务ID
     * </p>
     */
    val taskId: Int = 0,

    /**
     * <p>
     * 赛道任务类型
     * </p>
     */
    val taskType: Int  = 0,

    /**
     * <p>
     * 是否是户外跑步
     * </p>
     */
    val isOutDoor: Int,

    /**
     * <p>
     * 任务名称
     * </p>
     */
    val taskName: String?,

    /**
     * <p>
     * 积分
     * </p>
     */
    val points: Int  = 0,

    /**
     * <p>
     * 跳转链接
     * </p>
     */
    val jumpUrl: String?,

    /**
     * <p>
     * 任务完成情况
     * </p>
     */
    var status: Int = 0
)
