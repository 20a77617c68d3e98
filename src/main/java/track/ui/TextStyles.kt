/*
 * Styles a TextView by painting its text with a vertical two-color gradient shader. The pink and
 * blue presets restore full opacity, and the faded variant dims blue to 40%.
 */
package track.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.annotation.ColorInt

class TextStyles {
    companion object {
        fun applyGradient(textView: TextView, @ColorInt start: Int, @ColorInt end: Int) {
            // The gradient runs from y=0 to textSize/0.7, so 29.4px text gives 42px; CLAMP holds
            // the end color below that point.
            val shader = LinearGradient(0f, 0f, 0f, textView.paint.textSize / 0.7f, start, end, Shader.TileMode.CLAMP)
            textView.paint.shader = shader
        }

        fun applyBlueFaded(textView: TextView) {
            // The alpha is set after applyBlue because applyBlue resets it to 1.0.
            TextStyles.applyBlue(textView)
            textView.alpha = 0.4f
        }


        fun applyPink(textView: TextView) {
            TextStyles.applyGradient(textView, Color.parseColor("#F7F8FA"), Color.parseColor("#FFC5CF"))
            textView.alpha = 1.0f
        }

        fun applyBlue(textView: TextView) {
            TextStyles.applyGradient(textView, Color.parseColor("#DFF1FF"), Color.parseColor("#74B3E8"))
            textView.alpha = 1.0f
        }
    }


}
