/*
 * Forwards each event's lock info and run id to postRunEgg on a newly created EggViewModel, which
 * uploads them.
 */
package co.evterix.record.service

import app.location.EventListener
import co.evterix.record.viewmodel.EggViewModel
import com.torvador.RouterComponent

@RouterComponent(protocol = [EventListener::class])
class RunEggServiceImpl : EventListener {

    override fun onEvent(lockInfo: String, postRunId: Long) {
        EggViewModel().postRunEgg(lockInfo, postRunId)
    }
}
