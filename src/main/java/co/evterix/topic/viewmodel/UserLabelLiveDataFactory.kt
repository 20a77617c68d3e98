/*
 * Creates a new, empty MutableLiveData holding Result2 of UserLabel each time it is invoked.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.UserLabel

object UserLabelLiveDataFactory : () -> MutableLiveData<Result2<UserLabel>> {
    override fun invoke(): MutableLiveData<Result2<UserLabel>> = MutableLiveData()
}
