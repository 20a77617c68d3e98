/*
 * A function object that returns a new empty MutableLiveData for a user-list result each call.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.bean.User

object FollowListResultFactory : () -> MutableLiveData<Result2<List<User>>> {
    override fun invoke() = MutableLiveData<Result2<List<User>>>()
}
