/*
 * Shows long-duration toasts with custom layouts: each call inflates a layout, sets the text of
 * its tvTextToast view and attaches the view to a new Toast. The running variant pins the toast to
 * the top of the screen, shifted down by one sixth of the screen width.
 */
package track.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import co.evterix.track.R
import app.util.ScreenUtils

object ToastHelper {

    fun showRunningToast(context: Context?, text: String?) {
        // The layout is inflated without a parent because it becomes the toast's own content.
        val view = LayoutInflater.from(context).inflate(R.layout.track_running_toast, null)
        val textView = view.findViewById<View>(R.id.tvTextToast) as TextView
        textView.text = text
        val toast = Toast(context)
        // For example, a 1080px-wide screen gives a 180px downward offset from the top.
        toast.setGravity(Gravity.TOP, 0, ScreenUtils.getScreenWidth(context) / 6)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }

    fun showToast(context: Context?, text: String?) {
        val view = LayoutInflater.from(context).inflate(R.layout.track_toast, null)
        val textView = view.findViewById<View>(R.id.tvTextToast) as TextView
        textView.text = text
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }
}
