/*
 * Fragment counterpart of the activity base: onCreate builds the view model from getViewModelClass
 * and observes its errors. showError receives a nullable ExceptionInfo and passes a possibly null
 * message on to showToast.
 */
package co.evterix.base.coroutine.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.evterix.app.ui.BaseFragment
import app.net.result.ExceptionInfo

abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment rather than its host activity, so sibling fragments get separate
        // instances.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        observeError()
    }

    open fun showError(exceptionInfo: ExceptionInfo?) {
        showToast(exceptionInfo?.message)
    }

    fun observeError() {
        // The fragment, not its view, is the lifecycle owner, so delivery follows the fragment's
        // lifecycle.
        viewModel.error.observe(this, Observer { exceptionInfo: ExceptionInfo? ->
            showError(exceptionInfo)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
