/*
 * Serializable pose record where gender defaults to 1, and lock and VIP default to false.
 */
package com.unity3d.player.bean

import java.io.Serializable

data class ModelPose(
    var name: String,
    var url: String,
    var gender: Int = 1,
    var motionName: String,
    var isLock: Boolean = false,
    var isVip: Boolean = false,

    ) : Serializable
