package co.evterix.app.api

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.evterix.base.coroutine.base.BaseViewModelActivity

import app.core.base.api.ShoeGrade
import app.core.net.model.result.Result

class TestActivity: BaseViewModelActivity<TestViewModel>() {
    override fun getViewModelClass() = TestViewModel::class.java

    /**
     * Built during construction, before the activity is attached, rather than taken from the base
     * class's view model.
     */
    private val testViewModel = ViewModelProvider(this).get(TestViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        testViewModel.result.observe(this, Observer { result ->
            when(result) {
                is Result.Success -> {
                    val data = result.data
                    // A successful result may still carry null data, which is reported as a toast.
                    if (data != null) {
                        showData(data);
                    }else {
                        showToast("data is null");
                    }
                }
                is Result.Error -> {
                    showToast(result.exceptionInfo.errorMessage);
                }
            }
        })
    }

    fun showData(data: ShoeGrade) {

    }
}
