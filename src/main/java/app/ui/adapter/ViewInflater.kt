/*
 * Inflates a layout using the parent's context and layout params; by default the view comes back
 * unattached, so the caller adds it.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot)
    }
}
