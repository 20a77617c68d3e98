/*
 * Watches a view model's result from onCreate onward. A success with data goes to showData, while
 * a success without data or an error shows a toast.
 */
package co.evterix.app.api

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.evterix.base.coroutine.base.BaseViewModelActivity

import app.api.TestShoeGrade
import app.net.result.Result2

class TestActivity: BaseViewModelActivity<TestViewModel>() {
    override fun getViewModelClass() = TestViewModel::class.java

    /**
     * Built on first use, after the activity is attached, rather than taken from the base
     * class's view model.
     */
    private val testViewModel by lazy { ViewModelProvider(this).get(TestViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the activity as owner ties delivery to its lifecycle, so results arrive
        // only while it is active.
        testViewModel.result.observe(this, Observer { result ->
            when(result) {
                is Result2.Success -> {
                    val data = result.data
                    if (data != null) {
                        showData(data);
                    }else {
                        showToast("data is null");
                    }
                }
                is Result2.Error -> {
                    showToast(result.exceptionInfo.message);
                }
            }
        })
    }

    fun showData(data: TestShoeGrade) {

    }
}
