/*
 * An AppCompatEditText whose three constructors each call initView after the parent constructor.
 */
package co.evterix.crew.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PriradexCrewEditText extends AppCompatEditText {

    public PriradexCrewEditText(Context context) {
        super(context);
        initView();
    }


    public PriradexCrewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PriradexCrewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns at once when the view is drawn in the layout editor's edit mode. Outside edit mode
     * there is nothing further to run.
     */
    public final void initView() {
        if (isInEditMode()) {
            return;
        }

    }

}
