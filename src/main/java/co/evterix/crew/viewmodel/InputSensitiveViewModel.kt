/*
 * Posts text and an sswCode through MiscApi's form call on the io scheduler, then handles the
 * reply on the main thread. The isSensitive value from the reply's "data" object goes to
 * sensitiveResult. A JSON parse failure is reported and posted to error.
 */
package co.evterix.crew.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.misc.MiscApi
import app.net.api.FormApi
import co.evterix.app.util.RxJavaPluginUtils
import co.evterix.app.viewmodel.RxViewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class InputSensitiveViewModel : RxViewModel() {

    val sensitiveResult = MutableLiveData<Int>()

    val error = MutableLiveData<Throwable>()

    private val sensitiveRepo : FormApi = MiscApi()

    fun checkSensitive(checkStr : String,sswCode : String){
        sensitiveRepo.postForm(checkStr,sswCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxViewModel.RequestSubscriber<JSONObject>(){
                    // Runs on the main thread because of observeOn, so setting LiveData value
                    // directly is allowed. optInt yields 0 when isSensitive is absent. A missing
                    // "data" object raises JSONException instead.
                    override fun onNext(t: JSONObject?) {

                        try {
                            val data = t!!.getJSONObject("data")
                            val sensitive = data.optInt("isSensitive")
                            sensitiveResult.value = sensitive

                        }catch (e: JSONException) {
                            RxJavaPluginUtils.handleException(e)
                            error.value = e
                        }
                    }
                })

    }

}
