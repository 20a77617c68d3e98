/*
 * Collects the settings for a GuideView overlay: target view, parent view, default overlay colour,
 * four offsets that start at 0, and an optional background. The offset setters return the builder
 * so calls can be chained. showDelayed and createGuide both throw at once if targetView is null.
 * Otherwise they post a task on targetView that runs after 500ms and attaches a GuideView to
 * parentView.
 */
package app.ui.guide

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import co.evterix.middleware.widget.GuideView

class GuideBuilder {
    var targetView: View? = null
    var parentView: View? = null
    var overlayColor: Int? = Color.parseColor("#AA000000")
    var offsetLeft: Int? = 0
    var offsetTop: Int? = 0
    var offsetRight: Int? = 0
    var offsetBottom: Int? = 0
    var background: Drawable? = null

    fun setOffsetBottom(value: Int): GuideBuilder {
        offsetBottom = value
        return this
    }

    fun setOffsetLeft(value: Int): GuideBuilder {
        offsetLeft = value
        return this
    }

    fun setOffsetRight(value: Int): GuideBuilder {
        offsetRight = value
        return this
    }

    fun setOffsetTop(value: Int): GuideBuilder {
        offsetTop = value
        return this
    }


    /**
     * 引导展示延迟
     */
    fun showDelayed(context: Context) {
        if (null == targetView) {
            throw NullPointerException("targetView null")
        } else {
            targetView?.postDelayed({
                addToParent(GuideView(context, this))
            }, 500)
        }
    }

    fun createGuide(context: Context, view: View): View? {
        if (null == targetView) {
            throw NullPointerException("targetView null")
        }

        // The GuideView is built and returned immediately. It is attached after the delay only if
        // the given view has a visible area on screen, so the returned guide may never be added.
        val guide = GuideView(context, this)
        targetView?.postDelayed({
            val rect = Rect()
            if (view.getGlobalVisibleRect(rect)) {
                addToParent(guide)
            }
        }, 500)
        return guide
    }

    /**
     * 将GuideView添加到parentView
     * @param view GuideView
     */
    internal fun addToParent(view: GuideView) {
        // A null parentView, or one that is not a ViewGroup, throws here inside the delayed task,
        // not when showDelayed or createGuide is called.
        parentView?.also {
            if (it !is ViewGroup) {
                throw NullPointerException("parentView not ViewGroup")
            }
            it.addView(view)
        } ?: throw NullPointerException("parentView null")
    }

}
