/*
 * ViewPager that never intercepts touches from its children, so a child keeps every gesture it
 * handles; the pager acts only on touches no child takes.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FeedWholeViewPager extends ViewPager {

    public FeedWholeViewPager(Context context) {
        this(context, null);
    }

    public FeedWholeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
