/*
 * Shows a bottom-anchored dialog with a wheel picker that lists each TopicWeek as a
 * "monday-sunday" range, and reports the chosen week and its index through selectListener when the
 * OK button is tapped. onCreate sets up the wheel and its adapter. showAtIndex calls show first,
 * and Dialog runs onCreate on the first show, so the wheel exists before the preselected index is
 * applied to it.
 */
package co.evterix.topic.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import app.util.ScreenUtils

import co.evterix.feed.R
import co.evterix.topic.bean.TopicWeek

import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView

class WeekSelectDialog(private val weekList:List<TopicWeek>,context: Context):Dialog(context,R.style.Dialog) {

    /**
     * Invoked after dismiss with the week under the wheel and its position in weekList; when null,
     * tapping OK only closes the dialog.
     */
    var selectListener:((week:TopicWeek,index:Int)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.week_select_dialog)
        // A full-width window sized to its content and pinned to the bottom edge, so it sits like
        // a bottom sheet.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window?.setGravity(Gravity.BOTTOM);
        window?.setWindowAnimations(R.style.shareDialogWindowAnim);

        val wheelview  = findViewById<WheelView>(R.id.wheelview)
        wheelview?.let {
            it.setDividerColor(Color.parseColor("#212428"))
            it.setDividerWidth(ScreenUtils.dp2px(1f))
            it.setTextColorCenter(Color.parseColor("#ffffff"))
            it.setTextColorOut(Color.parseColor("#7E858C"))
            it.setCyclic(false)
            it.setLineSpacingMultiplier(2f)
            it.setTextXOffset(0)
            // Starts on the first week; showAtIndex moves it after the dialog is shown.
            it.currentItem = 0

            it.setAlphaGradient(true)
            it.adapter = object : WheelAdapter<String> {

                override fun getItemsCount(): Int {
                    return weekList.size
                }

                override fun getItem(index: Int): String {
                    // Every "-" inside monday and sunday becomes "." and the two are joined by one
                    // "-", so "a-b" and "c-d" give "a.b-c.d" with a single separating hyphen.
                    return "${weekList.get(index).monday.replace("-", ".")}-${weekList.get(index).sunday.replace("-", ".")}"
                }

                // Reverse lookup from a label is not supported; this always answers -1.
                override fun indexOf(o: String?): Int {
                    return -1
                }

            }
        }

        findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
            dismiss();
            selectListener?.let {
                // The wheel's currentItem is read after dismiss and used both to look up weekList
                // and as the reported index; the adapter counts over the same list.
                it.invoke(weekList.get(findViewById<WheelView>(R.id.wheelview).currentItem),findViewById<WheelView>(R.id.wheelview).currentItem)
            }
        }

    }

    fun showAtIndex(index: Int) {
        super.show()
        findViewById<WheelView>(R.id.wheelview)?.let {
            it.currentItem = index
        }
    }
}
