/*
 * ViewPager that never intercepts touches from its children, so a drag that starts on a child
 * stays with that child and pages only through events no child consumes.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class JoyTalkWholeViewPager extends ViewPager {

    public JoyTalkWholeViewPager(Context context) {
        this(context, null);
    }

    public JoyTalkWholeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
