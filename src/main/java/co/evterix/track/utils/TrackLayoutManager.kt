/*
 * Lays out RecyclerView items as a vertically scrolling, staggered grid in which each row holds a
 * left group of spanCount / 2 cells and a right group with the remaining cells, drawn lower than
 * the left group. onLayoutChildren uses buildRows to write every cell's rectangle, in content
 * coordinates, into rectCache, works out maxScrollY, then calls layoutVisibleChildren.
 * layoutVisibleChildren attaches only the items whose rectangle meets the viewport shifted by
 * scrollX and scrollY. Each scroll call scraps all children, clamps the delta and runs
 * layoutVisibleChildren again, so it relies on rectangles written by an earlier onLayoutChildren.
 */
package co.evterix.track.utils

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import track.ui.LazyCache
import kotlin.math.ceil

/**
 * 自定义的 LayoutManager
 */
class TrackLayoutManager(private val spanCount: Int, private var mContext: Context) : RecyclerView.LayoutManager() {

    /**
     * Called at the end of each full onLayoutChildren pass, after the visible children are placed;
     * the scroll methods do not call it.
     */
    interface LayoutCallback {
        fun onLayoutCompleted()
    }

    /**
     * One grid slot: index is the adapter position, and rect is the Rect that rectCache returned
     * for that index, so setting it in onLayoutChildren changes what layoutVisibleChildren reads
     * later.
     */
    inner class Cell {
        var rect: Rect? = null
        var index = 0
    }

    /**
     * Cells of one row in ascending index, all left cells before all right cells; with spanCount
     * 4, row 0 has left 0, 1 and right 2, 3.
     */
    inner class Row {
        val leftCells = mutableListOf<Cell>()
        val rightCells = mutableListOf<Cell>()
    }

    private val rectCache = LazyCache(RectFactory())
    /**
     * Viewport offset within the content; layoutVisibleChildren subtracts it from each cached rect
     * to get view coordinates.
     */
    var scrollX = 0
    var scrollY = 0
    /**
     * Content extent set by onLayoutChildren; scrolling stops once scroll plus viewport size
     * reaches it.
     */
    var maxScrollX = 0
    var maxScrollY = 0
    private var listener: LayoutCallback? = null

    fun getViewportWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    fun getLayoutWidth(): Int {
        return if (width > 0) {
            width
        } else {
            //宽度还未确定时, 用屏幕宽度代替
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }
    }

    fun getViewportHeight(): Int {
        return height - paddingTop - paddingBottom
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    /**
     * Pre-layout passes return early, so no separate pre-layout positions are produced.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        if (state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        val childWidth = ScreenUtils.dp2px(100f)
        val childHeight = ScreenUtils.dp2px(115f)
        // For an odd spanCount the extra column goes to the right, so spanCount 3 gives 1 left and
        // 2 right.
        val leftCount = spanCount / 2 //左边的列数
        val rightCount = if (spanCount % 2 != 0) spanCount / 2 + 1 else spanCount / 2 //右边的列数
        val rows = buildRows(leftCount, rightCount)
        for (i in rows.indices) {
            //布局左边的格子, 第一行位于 y = 28dp 的位置
            (i * ScreenUtils.dp2px(174f) + ScreenUtils.dp2px(28f)).also { y ->
                val row = rows[i]
                // With a layout width of 360dp, left cells start at 130dp and 230dp unless
                // itemCount % 4 == 2, in which case they start at 80dp and 180dp; right cells take
                // the other pair, so one group is shifted 50dp in both cases.
                for (j in row.leftCells.indices) {
                    //布局左边的第 i 行的第 j 列. 如果格子数除以 4 余 2, 左边的格子不右移 50dp
                    val left = if (itemCount % 4 == 2) {
                        (getLayoutWidth() - 2 * childWidth) / 2 + j * childWidth
                    } else {
                        (getLayoutWidth() - 2 * childWidth) / 2 + j * childWidth + ScreenUtils.dp2px(50f)
                    }
                    val right = left + childWidth
                    val bottom = y + childHeight
                    row.leftCells[j].rect!!.set(left, y.toInt(), right, bottom.toInt())
                }
            }

            //布局右边的格子
            (i * ScreenUtils.dp2px(174f) + childHeight).also { y ->
                val row = rows[i]
                // Right cells start at row * 174dp + 115dp, so in row 0 the left cells span 28dp
                // to 143dp and the right cells 115dp to 230dp; the next left row starts at 202dp.
                for (j in row.rightCells.indices) {
                    //布局右边的第 i 行的第 j 列
                    val left = if (itemCount % 4 == 2) {
                        (getLayoutWidth() - 2 * childWidth) / 2 + j * childWidth + ScreenUtils.dp2px(50f)
                    } else {
                        (getLayoutWidth() - 2 * childWidth) / 2 + j * childWidth
                    }
                    val right = left + childWidth
                    val bottom = y + childHeight
                    row.rightCells[j].rect!!.set(left, y.toInt(), right, bottom.toInt())
                }
            }
        }

        maxScrollX = (leftCount * childWidth).toInt().coerceAtLeast(getViewportWidth())
        // 最后一个格子在右边时, 额外留出半个格子的高度
        val contentHeight = getRowCount() * ScreenUtils.dp2px(174f) + ScreenUtils.dp2px(28f)
        // With spanCount 4 and 6 items there are 2 rows and the last index, 5, is a left cell (5 %
        // 4 = 1), so maxScrollY is 2 * 174dp + 28dp = 376dp; with 7 items index 6 is on the right,
        // which adds 57.5dp.
        maxScrollY = (if (!isLeftColumn(itemCount - 1)) {
            contentHeight + childHeight / 2
        } else {
            contentHeight
        }).coerceAtLeast(getViewportHeight())
        layoutVisibleChildren(recycler, state)
        listener?.onLayoutCompleted()
    }

    /**
     * A partial last row still gets full groups: with 6 items and spanCount 4 it creates indices 6
     * and 7, whose rects are set but never shown because layoutVisibleChildren stops at itemCount.
     */
    private fun buildRows(leftCount: Int, rightCount: Int): List<Row> {
        //一共有 N 个格子, 需要多少行? 由于左右可能是不均等的, 例如 5 个, 左右分别是 2, 2, 此时最后一行只有
        //左边一个, 右边用空格占位, 因此需要 N / (left + right), 并且如果 N % (left + right) != 0, 需要 + 1
        val itemsPerRow = leftCount + rightCount
        var rowCount = itemCount / itemsPerRow
        if (itemCount % itemsPerRow != 0) {
            rowCount += 1
        }
        val rows = mutableListOf<Row>()
        var index = 0
        for (i in 0 until rowCount) {
            val row = Row()
            for (j in 0 until leftCount) {
                Cell().also { cell ->
                    cell.index = index++
                    cell.rect = rectCache.getOrCreate(cell.index)
                    row.leftCells.add(cell)
                }
            }
            for (j in 0 until rightCount) {
                Cell().also { cell ->
                    cell.index = index++
                    cell.rect = rectCache.getOrCreate(cell.index)
                    row.rightCells.add(cell)
                }
            }
            rows.add(row)
        }
        return rows
    }

    /**
     * Clamps dx so that scrollX stays between 0 and maxScrollX minus the viewport width, and
     * returns the distance actually consumed.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var dx = dx
        detachAndScrapAttachedViews(recycler)
        //限定移动范围
        if (scrollX + dx < 0) {
            dx = -scrollX
        } else if (scrollX + dx > maxScrollX - getViewportWidth()) {
            dx = maxScrollX - getViewportWidth() - scrollX
        }
        offsetChildrenHorizontal(-dx)
        layoutVisibleChildren(recycler, state)
        scrollX += dx
        return dx
    }

    /**
     * Example: with scrollY 100, maxScrollY 900 and a viewport of 750, the upper bound is 150, so
     * a dy of 80 is cut to 50 and 50 is returned; a return smaller than the request tells
     * RecyclerView that the edge was reached.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var dy = dy
        detachAndScrapAttachedViews(recycler)
        //限定移动范围
        if (scrollY + dy < 0) {
            dy = -scrollY
        } else if (scrollY + dy > maxScrollY - getViewportHeight()) {
            dy = maxScrollY - getViewportHeight() - scrollY
        }
        offsetChildrenVertical(-dy)
        // Unlike horizontal scrolling, scrollY is advanced before the children are laid out.
        scrollY += dy
        // layoutVisibleChildren reads scrollY to pick and offset the visible rects, so it runs
        // after the update.
        layoutVisibleChildren(recycler, state)
        return dy
    }

    /**
     * 布局需要显示的区域
     */
    private fun layoutVisibleChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) {
            return
        }
        if (state.isPreLayout) {
            return
        }
        // visibleRect is in content coordinates, the same space as the cached rects.
        val visibleRect = Rect(scrollX, scrollY, scrollX + getViewportWidth(), scrollY + getViewportHeight())
        // Tests every position on each call, so the cost grows with itemCount even when only a few
        // cells are visible.
        for (i in 0 until itemCount) {
            val rect = rectCache.getOrCreate(i)!!
            if (Rect.intersects(visibleRect, rect)) {
                // The views come from the recycler, whose scrap was just filled by
                // detachAndScrapAttachedViews, so every visible child is added again on each pass.
                val child = recycler.getViewForPosition(i)
                addView(child)
                measureChildWithMargins(child, 0, 0)
                layoutDecorated(
                    child,
                    rect.left - scrollX,
                    rect.top - scrollY,
                    rect.right - scrollX,
                    rect.bottom - scrollY
                )
            }
        }
    }

    /**
     * 是否是左边的列
     */
    private fun isLeftColumn(position: Int): Boolean {
        val leftCount = spanCount / 2
        // Same result as position % spanCount < leftCount; with spanCount 4, position 5 gives 1 <
        // 2 (left) and position 6 gives 2 (right).
        return position < leftCount || (position >= spanCount && position % spanCount < leftCount)
    }

    private fun getRowCount(): Int {
        // Matches the row count in buildRows, because leftCount + rightCount equals spanCount.
        return ceil(itemCount.toFloat() / spanCount).toInt()
    }

    /**
     * Returns a new, empty Rect each time get is called; rectCache is built with it.
     */
    private class RectFactory : LazyCache.Factory2<Rect> {
        override fun get(): Rect {
            return Rect()
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the completion callbacks.
     */
    fun setListener(listener: LayoutCallback?) {
        this.listener = listener
    }
}
