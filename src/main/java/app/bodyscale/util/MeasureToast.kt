/*
 * Shows a long-duration toast built from the ppscale_measure_toast layout, with the given text
 * placed in tvTextToast and the toast pinned near the top of the screen.
 */
package app.bodyscale.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.util.ScreenUtils
import co.evterix.ppscale.R

object MeasureToast {
    fun showMeasureToast(context: Context?, text: String?) {
        val inflater = LayoutInflater.from(context)
        //加载自定义的layout文件
        val view = inflater.inflate(R.layout.ppscale_measure_toast, null)
        val textView = view.findViewById<TextView>(R.id.tvTextToast)
        //给TextView设置内容
        textView.text = text
        //新建一个toast对象
        val toast = Toast(context)
        // The vertical offset is a sixth of the screen width, not the height, so a 1080px-wide
        // screen places the toast 180px below the top.
        toast.setGravity(Gravity.TOP, 0, ScreenUtils.getScreenWidth(context) / 6)
        //设置显示时长
        toast.duration = Toast.LENGTH_LONG

        //加载toast的布局
        toast.view = view
        //显示toast
        toast.show()
    }
}
