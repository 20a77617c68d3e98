/*
 * Turns a measured value into the pixel x position of a marker on a bar that is split into
 * equal-width segments, one per range in progressDatas. It also decides whether a grade name
 * counts as standard for an item.
 */
package app.bodyscale.util

import android.content.Context
import app.util.ScreenUtils
import co.evterix.ppscale.bean.ItemIndexListBean

object IndexProgressCalculator {


    /**
     * 计算指数值在进度条上的位置
     */
    fun calcIndexPosition(context: Context?, value: Float, progressDatas: List<ItemIndexListBean?>): Int {
        // An empty list returns 0 before the division by size and the last-element lookup, which
        // would otherwise fail.
        if (progressDatas.isEmpty()) {
            return 0
        }
        var position = 0
        //找到当前指数值得区间
        for (i in progressDatas.indices) {
            // Each range includes valueStart but excludes valueEnd. The loop never breaks, so if
            // ranges overlap the last match wins, and a value below every range keeps position 0.
            // A null range or bound throws.
            if (value >= progressDatas[i]!!.valueStart!!.toFloat() && value < progressDatas[i]!!.valueEnd!!.toFloat()) {
                position = i
            }
        }
        // A value above the last range's end is pinned to the last segment. A value exactly equal
        // to that end passes neither test and keeps the position the loop found.
        if (value > progressDatas[progressDatas.size - 1]?.valueEnd!!.toFloat()) {
            position = progressDatas.size - 1
        }
        // Segment width is the screen width minus a 29dp margin on each side, divided by the range
        // count. With 29dp taken as 87px, a 1080px screen and 4 ranges give (1080 - 174) / 4,
        // about 226px.
        val itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(29f) * 2) / progressDatas.size
        val centerPosition = 0f//弹框宽度的一半
        // The offset inside the segment is proportional to the value's place in its range. For
        // range 18.5–24, value 21.25 and width 226, this gives 226 * 2.75 / 5.5 = 113. A span
        // under 1 is divided by 1 instead.
        var padding =
            itemWidth * (value - progressDatas[position]!!.valueStart!!.toFloat()) / if (progressDatas[position]!!.valueEnd!!.toFloat() - progressDatas[position]!!.valueStart!!.toFloat() < 1) 1f else progressDatas[position]!!.valueEnd!!.toFloat() - progressDatas[position]!!.valueStart!!.toFloat()
        //选中指数值
        var indexSelectedValue =
            (ScreenUtils.dp2px(29f) + position * itemWidth + padding - centerPosition - ScreenUtils.dp2px(4f)).toInt()
        val leftPosition = ScreenUtils.dp2px(29f) + centerPosition
        val rightPosition =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(35f) - centerPosition
        // The marker is clamped to stay at least 29dp from the left edge and 35dp from the right
        // edge.
        indexSelectedValue = if (indexSelectedValue < leftPosition) leftPosition.toInt() else indexSelectedValue
        indexSelectedValue = if (indexSelectedValue > rightPosition) rightPosition.toInt() else indexSelectedValue
        return indexSelectedValue
    }

    fun isStandardIndex(indexName: String, itemType: String): Boolean {
        var currentIndex = false
        // The item label is matched against the Chinese names. Body fat also accepts "偏低". Muscle,
        // bone and basal metabolism also accept "理想". Any other label, including an unlisted one,
        // accepts only "标准".
        when (itemType) {
            "BMI"
            -> currentIndex = "标准" == indexName


            "体重"
            -> currentIndex = "标准" == indexName
            "体脂率"
            -> currentIndex = ("标准" == indexName
                    || "偏低" == indexName)
            "水分率"
            -> currentIndex = "标准" == indexName
            "肌肉量"
            -> currentIndex = ("标准" == indexName
                    || "理想" == indexName)
            "骨骼量"
            -> currentIndex = ("标准" == indexName
                    || "理想" == indexName)
            "内脏脂肪"
            -> currentIndex = "标准" == indexName
            "基础代谢"
            -> currentIndex = ("标准" == indexName
                    || "理想" == indexName)
            "蛋白质率"
            -> currentIndex = "标准" == indexName
            else -> currentIndex = "标准" == indexName
        }
        return currentIndex
    }
}
