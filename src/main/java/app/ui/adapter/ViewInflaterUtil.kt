/*
 * Same behaviour as ViewInflater: the parent supplies context and layout params, and the view
 * stays unattached unless attachToRoot is true.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

object ViewInflaterUtil {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot)
    }
}
