/*
 * Positions RecyclerView children as grid cells so a GridLayoutAnimationController can stagger
 * them by row and column. When both an adapter and a GridLayoutManager are set, each child's cell
 * comes from its index and the span count; otherwise the superclass fills in its default
 * parameters.
 */
package co.evterix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 配合 GridLayoutAnimationController 使用的 RecyclerView
 */
class GridRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {

        val adapter = adapter
        val layoutManager = layoutManager as? GridLayoutManager

        if (null != adapter && layoutManager != null) {

            // Parameters already on the child are reused, so repeated layout passes update one
            // object.
            val animationParams = params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
                ?: GridLayoutAnimationController.AnimationParameters()

            params.layoutAnimationParameters = animationParams

            val columns = layoutManager.spanCount

            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = columns
            animationParams.rowsCount = count / columns

            // Positions count back from the last child so it lands in the last cell; e.g. count 6,
            // columns 3: index 0 has inverted 5, giving column 0, row 0, and index 5 gives column
            // 2, row 1.
            val invertedIndex = count - 1 - index
            animationParams.column = columns - 1 - invertedIndex % columns
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }

}
