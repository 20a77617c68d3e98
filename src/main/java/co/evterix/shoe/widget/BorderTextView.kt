/*
 * Text view that strokes a rectangle in a fixed color, 6 pixels wide, around its own bounds before
 * the normal text drawing runs on top.
 */
package co.evterix.shoe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView

class BorderTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onDraw(canvas: Canvas) {
        // Strokes are centered on their coordinates and the lines run along the outer edges, so
        // only the inner half of the 6-pixel width lies within 0..width and 0..height.
        val paint = Paint()
        //设置边框宽度
        paint.strokeWidth = 6f

        //设置画笔颜色
        paint.color = Color.parseColor("#41474D");

        //绘制顶部横线
        canvas.drawLine(0f, 0f, this.getWidth().toFloat(), 0f, paint)

        //绘制左边竖线
        canvas.drawLine(0f, 0f, 0f, this.getHeight().toFloat(), paint)
        //绘制右边竖线
        canvas.drawLine(
            this.getWidth().toFloat(),
            0f, this.getWidth().toFloat(), this.getHeight().toFloat(), paint
        )
        //绘制底边横线
        canvas.drawLine(
            0f,
            this.getHeight().toFloat(), this.getWidth().toFloat(), this.getHeight().toFloat(), paint
        )

        // Calling super last paints the text over the border, so glyphs reaching the edge cover
        // it.
        super.onDraw(canvas)
    }
}
