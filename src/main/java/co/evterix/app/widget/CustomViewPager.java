/*
 * ViewPager whose touch paging can be switched off with setScanScroll(false), and which asks its
 * parent on each touch event not to intercept, so enclosing scrolling views keep out of its
 * gestures.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewPager(Context context) {
		super(context);
	}

	public boolean scanScroll = true;
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.scanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scanScroll is false, the ViewPager logic is skipped entirely; child views still
		// receive touches.
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {		
		return scanScroll && super.onTouchEvent(ev);
	}

}
