/*
 * Provides helpers shared by the VIP daily card views: a blur that runs off the main thread, a
 * fixed-width line wrapper for quote text, and a subtitle builder that highlights the day count.
 * Subclasses call these while binding their own data, and none of the helpers keeps state on the
 * view.
 */
package co.evterix.middleware.widget.run.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.TextView
import app.analytics.StackBlur
import app.util.FontUtil
import app.util.date.DateUtils
import co.evterix.app.utils.CustomTypefaceSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseDailyVipCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RunBaseShareView(context, attrs, defStyleAttr) {

    /**
     * Runs the stack blur with radius 20 on the IO dispatcher, so a caller on the main thread
     * suspends instead of blocking and resumes with the blurred bitmap.
     */
    suspend fun getBlurBitmap(bitmap: Bitmap) = withContext(Dispatchers.IO) {
        StackBlur.stackBlur(bitmap, 20, false)
    }

    /**
     * Inserts a line break after every 10 characters of a line.
     */
    fun wrapText(s: String?): String? {
        // A null argument throws even though the parameter type allows null, so callers must pass
        // content that is present.
        if (s == null) {
            throw NullPointerException()
        } else {
            val sb = StringBuilder(s)
            var index = 0
            var lines = 0
            // lines holds the index where the current line starts, and an existing newline also
            // resets it. Example: for "abcdefghijklm" a break is inserted at index 10, giving
            // "abcdefghij\nklm"; lines becomes 11 and scanning resumes at 12. A 10-character input
            // gets no break, because the loop ends at index 10.
            while (index < sb.length) {
                if (sb[index] != '\n') {
                    if (index - lines != 10) {
                        index++
                        continue
                    }
                    sb.insert(index, '\n')
                }
                lines = index + 1
                index = lines + 1
            }

            // A newline is only inserted before an existing character, so a trailing newline can
            // only come from the input itself.
            if (sb.length > 0 && sb[sb.length - 1] == '\n') {
                sb.deleteCharAt(sb.length - 1)
            }

            return sb.toString()
        }
    }

    /**
     * 设置副标题
     */
    fun setSubTitle(firstRunTimestamp: Long, tv_sub_title: TextView) {
        // Both times are whole seconds cast to Int, and a zero start timestamp shows "-" instead
        // of a day count.
        val nowSec = (System.currentTimeMillis() / 1000).toInt()
        val contDays: String
        contDays = if (firstRunTimestamp == 0L) {
            "-"
        } else {
            "${DateUtils.countDaysOfTimestamps(firstRunTimestamp.toInt(), nowSec)}"
        }
        var subTitle = "这是我在悦跑圈的第 ${contDays} 天"
        var spannableString: SpannableString = SpannableString(subTitle)
        // The three spans cover only the day count, found by its first occurrence in the sentence,
        // and share the same start and end.
        val i = spannableString.indexOf(contDays)
        val mFontLight = FontUtil.getTypeface()
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#F7F7F7")),
            i,
            i + contDays.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            CustomTypefaceSpan(mFontLight), i, i + contDays.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            i,
            i + contDays.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        tv_sub_title.text = spannableString
    }
}
