/*
 * Inflates switcher_view into this RelativeLayout to give a two-option radio switch, and checks
 * the left option when the view is built. Change events are reported as the RadioGroup plus
 * whichever of the two buttons became checked.
 */
package co.evterix.solnolio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import co.evterix.solnolio.R

/**
 * 自定义切换
 */
class SwitcherView : RelativeLayout {

    private lateinit var context: Context

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        LayoutInflater.from(this.context).inflate(R.layout.switcher_view, this)
        // No listener exists yet at this point, so this first check notifies nobody.
        checkLeftButton()
    }

    /**
     * When called after a listener is set, the listener fires with the left button, but only if
     * the left button was not already checked.
     */
    fun checkLeftButton() {
        val radioBtnLeft = findViewById<RadioButton>(R.id.radio_btn_left)
        radioBtnLeft.isChecked = true
    }

    /**
     * Each call replaces the group's previous listener. Passing null still installs a listener,
     * which then ignores every change.
     */
    fun setOnCheckedChangeListener(b: ((v: View, checkedView: View) -> Unit)?) {
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                // Any other id, including -1 when the selection is cleared, matches neither branch
                // and is ignored.
                R.id.radio_btn_left -> {
                    b?.invoke(
                        radioGroup,
                        findViewById(R.id.radio_btn_left)
                    )
                }

                R.id.radio_btn_right -> b?.invoke(
                    radioGroup,
                    findViewById(R.id.radio_btn_right)
                )
            }
        }
    }

}
