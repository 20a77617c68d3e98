/*
 * Shows one weighing record, identified by the routed infoId. onCreate injects the router fields,
 * gets the view model, registers the observer, and then asks the view model to load the record
 * with weighingInfo. A successful WeighingData result is passed to both the summary view and the
 * detail view. An error shows a toast.
 */
package co.evterix.ppscale.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.ppscale.R
import co.evterix.ppscale.activity.view.PPScaleDataDetailView
import co.evterix.ppscale.activity.view.PPScaleRecordAllView
import co.evterix.ppscale.bean.WeighingData
import co.evterix.ppscale.viewmodel.PPScaleViewModel

import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

import app.net.result.Result2

@RouterActivity("ppscale_weight_record")
class PPScaleWeightRecordActivity : BaseViewModelActivity<PPScaleViewModel>() {

    /**
     * Stays 0 unless TorvaDor.inject supplies an id.
     */
    @RouterField("infoId")
    var infoId = 0

    override fun getViewModelClass(): Class<PPScaleViewModel> {
        return PPScaleViewModel::class.java
    }

    lateinit var mPPScaleViewModel: PPScaleViewModel

    fun observeWeighingData() {
        mPPScaleViewModel.weighingInfoLiveData.observe(this) { result ->
            if (result is Result2.Success<*>) {
                // The cast accepts null, so a Success with null data leaves both views unchanged.
                // Data of any other type would make the cast throw.
                val ppScaleWeightResult = result.data as WeighingData?
                ppScaleWeightResult?.let {
                    findViewById<PPScaleRecordAllView>(R.id.view_ppscale_record_all)
                        .showWeighingData(it)

                    // The detail view also gets the shared view model, with false as its flag
                    // argument.
                    findViewById<PPScaleDataDetailView>(R.id.view_ppscale_data_detail)
                        .bindWeighingData(it, false, mPPScaleViewModel)
                }

            } else if (result is Result2.Error) {
                showToast(result.exceptionInfo.message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppscale_weight_record)
        TorvaDor.inject(this)
        setTitle("")
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)

        observeWeighingData()
        // Issued after inject and after the observer is registered, so the request uses the routed
        // infoId and its result reaches observeWeighingData.
        mPPScaleViewModel.weighingInfo(infoId)
    }
}
