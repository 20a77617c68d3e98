/*
 * Base activity that builds its view model in onCreate from the subclass's getViewModelClass and
 * observes its error stream. Each error is shown as a toast unless showException is overridden.
 * viewModel is lateinit, so reading it before super.onCreate runs throws.
 */
package co.evterix.base.coroutine.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.evterix.app.activity.base.AppCompactBaseActivity
import app.net.result.ExceptionInfo

abstract class BaseViewModelActivity<VM : BaseViewModel> : AppCompactBaseActivity() {

    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    open fun showException(exceptionInfo: ExceptionInfo) {
        showToast(exceptionInfo.message)
    }

    fun observeError() {
        viewModel.error.observe(this, Observer { exceptionInfo ->
            showException(exceptionInfo)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the instance to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        observeError()
    }
}
