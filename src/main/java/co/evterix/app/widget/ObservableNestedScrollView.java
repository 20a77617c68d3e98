/*
 * Reports every scroll step to one listener, together with whether a finger is on the view, which
 * the touch handler tracks. Each step marks the state as scrolling and restarts a delayed stop
 * check. The check fires once no step has come for STOP_DELAY ms with the finger lifted, and only
 * then is the state set to stopped. Listeners hear about a state only when it differs from the
 * last one.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each scroll step (and whether a finger is down) and its scroll
 * state: SCROLL_STATE_SCROLLING while it moves, SCROLL_STATE_STOPPED once it comes to rest.
 */
public class ObservableNestedScrollView extends NestedScrollView {

    /**
     * IDLE is the state only until the first scroll step; after that the state alternates between
     * SCROLLING and STOPPED.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SCROLLING = 1;
    public static final int SCROLL_STATE_STOPPED = 2;

    /** how long without a scroll step counts as stopped */
    public static final long STOP_DELAY = 100;

    public interface OnScrollListener {
        void onScroll(ObservableNestedScrollView scrollView, boolean touched, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollStateChanged(ObservableNestedScrollView scrollView, int state);
    }

    public OnScrollListener onScrollListener;
    public boolean touched;
    public int scrollState = SCROLL_STATE_IDLE;

    public final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // While a finger is still down the view is not counted as stopped, so the check waits
            // another STOP_DELAY and tries again.
            if (touched) {
                postDelayed(this, STOP_DELAY);
            } else {
                setScrollState(SCROLL_STATE_STOPPED);
            }
        }
    };

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The masked action counts a DOWN or UP of any finger, not only the first one, so touched
        // follows the latest finger change.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                break;
            default:
                break;
        }
        // The flag is set before the base class scrolls, so onScroll sees the touch state of the
        // event that caused the step.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, touched, l, t, oldl, oldt);
        }
        setScrollState(SCROLL_STATE_SCROLLING);
        // Removing the pending check before posting keeps only one queued. With steps at 0 ms and
        // 60 ms and the finger lifted, STOPPED is reported at 160 ms.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    public final void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }
}
