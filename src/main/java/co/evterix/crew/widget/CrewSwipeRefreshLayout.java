/*
 * A pull-to-refresh recycler layout that stops intercepting a move event once the finger has
 * travelled far enough sideways from where it went down. Wide horizontal drags are left to the
 * children.
 */
package co.evterix.crew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class CrewSwipeRefreshLayout extends SwipeRefreshRecyclerView {

    public float touchDownX;
    /**
     * Read from ViewConfiguration only in the three-argument constructor.
     */
    public int touchSlop;


    public CrewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CrewSwipeRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public CrewSwipeRefreshLayout(Context context) {
        super(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                // Only horizontal distance from the down point counts. With a touch slop of 24
                // pixels, a down at x 50 and a move at x 180 differ by 130, which is above 124, so
                // this event is not intercepted. Smaller moves and all other actions go to the
                // parent class.
                if (Math.abs(moveX - touchDownX) > touchSlop+100) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
