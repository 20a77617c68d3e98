/*
 * Acts as a factory function that builds a new ControlledRunner for comment lists on each call.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.base.coroutine.base.ControlledRunner
import co.evterix.shoe.bean.ShoeCommentInfo

private object ShoeCommentControlledRunnerFactory: () -> ControlledRunner<List<ShoeCommentInfo>> {
    override fun invoke(): ControlledRunner<List<ShoeCommentInfo>>  = ControlledRunner()
}
