package app.ui.guide

import android.content.Context

/**
 * dp转px
 * @param context Context
 * @param dp dp
 * @return Int
 */
fun dp2px(context: Context, dp: Float): Int = (context.resources.displayMetrics.density * dp + 0.5f).toInt()
