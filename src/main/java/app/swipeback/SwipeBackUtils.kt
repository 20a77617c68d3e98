package app.swipeback

import android.app.Activity
import android.app.ActivityOptions

/**
 * Window helpers for swipe-back: the activity below only shows through while this one is
 * translucent.
 */
internal object SwipeBackUtils {

    /**
     * Makes the activity's window translucent through the platform's hidden convertToTranslucent;
     * where the platform has no such method the window stays as it is.
     */
    @JvmStatic
    fun convertActivityToTranslucent(activity: Activity) {
        try {
            val listenerClass = Activity::class.java.declaredClasses
                .firstOrNull { it.simpleName.contains("TranslucentConversionListener") } ?: return
            val method = Activity::class.java.getDeclaredMethod(
                "convertToTranslucent", listenerClass, ActivityOptions::class.java
            )
            method.isAccessible = true
            method.invoke(activity, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
