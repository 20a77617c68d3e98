/*
 * Scroll container that, on each touch it receives, looks up a descendant tagged as a wheel view
 * and asks that wheel's parent to allow intercepting touch events again, so the scroll view and
 * the wheel can share gestures. All three constructors install this listener.
 */
package co.evterix.app.widget.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * To solve the problem of scrolling conflicts
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

	public NestedScrollView(Context context) {
		super(context);
		setupTouchListener();
	}

	public NestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTouchListener();
	}

	public NestedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupTouchListener();
	}

	public final void setupTouchListener() {
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ListView wheelView = (WheelView) findViewWithTag("com.wx.wheelview");
				if (null != wheelView) {
					wheelView.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Returning false leaves the event to normal handling, so scrolling itself still
				// works.
				return false;
			}
		});
	}
}
