/*
 * Immutable pair of a target type and its target value.
 */
package co.evterix.middleware.bean.running

/**
 * 跑步目标以及目标值
 */
class RunTarget(val type: Int,val target: Int) {

    /**
     * Type -1 matches none of the RunTargetType codes (0 to 2), and the target value is 0.
     */
    constructor() : this(-1,0)

}
