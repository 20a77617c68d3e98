/*
 * Fetches one page of run records from RunRecordApi and publishes each emitted list to records.
 */
package co.evterix.record.viewmodel

import app.api.ApiFactory
import treasure.api.RunRecordApi
import co.evterix.app.viewmodel.RxLiveData
import co.evterix.app.viewmodel.RxViewModel
import co.evterix.record.bean.RunPB

class RecordViewModel : RxViewModel() {

    val records: RxLiveData<List<RunPB>> = RxLiveData()

    private val api: RunRecordApi = ApiFactory.create(RunRecordApi::class.java)

    fun loadRecords(page: Int) {
        api.getRunPbList(page).subscribe(object : RequestSubscriber<List<RunPB>>() {
            override fun onNext(list: List<RunPB>?) {
                // Only onNext is overridden here, and a null list is passed through unchanged.
                records.postValue(list)
            }
        })
    }
}
