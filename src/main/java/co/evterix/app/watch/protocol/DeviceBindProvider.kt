/*
 * Reports a bind type as matching when a new BindViewModel says it is bound; registered as a
 * StringMatcher component.
 */
package co.evterix.app.watch.protocol

import app.provider.StringMatcher
import co.evterix.app.watch.ui.BindViewModel
import com.torvador.RouterComponent

@RouterComponent(protocol = [StringMatcher::class])
class DeviceBindProvider : StringMatcher {
    override fun matches(bindType: String): Boolean {
        return BindViewModel().isBound(bindType)
    }
}
