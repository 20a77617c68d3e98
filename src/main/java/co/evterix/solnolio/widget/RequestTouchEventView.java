/*
 * Keeps its parent from intercepting a touch gesture that starts in this layout, so the children
 * see the whole gesture. On ACTION_DOWN it asks the parent not to intercept, and on ACTION_UP it
 * allows interception again. Every event is then dispatched as usual.
 */
package co.evterix.solnolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 请求事件不被拦截，会继续向子view分发事件
 */
public class RequestTouchEventView extends RelativeLayout {

    public RequestTouchEventView(Context context) {
        super(context);
    }

    public RequestTouchEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestTouchEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
