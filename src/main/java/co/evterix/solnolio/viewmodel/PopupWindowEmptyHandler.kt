/*
 * Ignores every ExceptionInfo it is given and returns Unit.
 */
package co.evterix.solnolio.viewmodel

import app.net.result.ExceptionInfo

object PopupWindowEmptyHandler : Function1<ExceptionInfo, Unit> {
    override fun invoke(info: ExceptionInfo) {
        // 弹窗不显示错误提示
    }
}
