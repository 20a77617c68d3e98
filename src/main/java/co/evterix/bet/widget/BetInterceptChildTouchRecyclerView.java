/*
 * A RecyclerView that takes every touch gesture for itself, so its items cannot react to touches.
 */
package co.evterix.bet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BetInterceptChildTouchRecyclerView extends RecyclerView {
    public BetInterceptChildTouchRecyclerView(Context context) {
        super(context);
    }

    public BetInterceptChildTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BetInterceptChildTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 拦截所有触摸事件，子View收不到触摸
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting at the first down event sends the rest of the gesture straight to this
        // view's own onTouchEvent, where RecyclerView's scrolling still applies.
        return true;
    }
}
