/*
 * Gives activities a view model of the class named by getViewModelClass, created in onCreate,
 * registered with the activity lifecycle, and with its error stream shown through showError, which
 * subclasses may override.
 */
package co.evterix.shoe.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.result.ExceptionInfo
import co.evterix.base.coroutine.base.BaseViewModel

abstract class BaseShoeViewModelActivity<VM : BaseViewModel> : BaseShoeActivity() {
    abstract fun getViewModelClass(): Class<VM>

    open fun showError(info: ExceptionInfo?) {
        showToast(info?.message)
    }

    lateinit var viewModel: VM

    fun observeErrors() {
        viewModel.error.observe(this, Observer {
            showError(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel is assigned only here, so subclasses may use it only after calling
        // super.onCreate.
        viewModel = ViewModelProvider(this).get(getViewModelClass())

        lifecycle.addObserver(viewModel)

        observeErrors()

    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }
}
