/*
 * Adds a stretch effect to a vertical ScrollView. When the content is already at its top or bottom
 * edge, dragging further moves the whole view by half the finger distance, and releasing springs
 * it back. touchStartY anchors each stretch, with 0 meaning no anchor yet. It is set on the first
 * move at an edge and reset on release or when the finger crosses back past it. Scroll position
 * changes are passed on to an optional listener.
 */
package co.evterix.app.activity.record.record_data.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * 可在顶部/底部拉伸并回弹的ScrollView（拉伸时有阻尼感）
 */
public class RecordDataScrollView extends ScrollView {

    /**
     * Animates translationY back to 0, the resting position.
     */
    public SpringAnimation springAnimation = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0);
    public float touchStartY;
    public OnScrollChangedListener scrollListener;

    public RecordDataScrollView(Context context) {
        this(context, null);
    }

    public RecordDataScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDataScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        SpringForce springForce = springAnimation.getSpring();
        // A damping ratio under 1 lets the view overshoot slightly before it settles, and the high
        // stiffness makes the return quick.
        springForce.setStiffness(1200);
        springForce.setDampingRatio(0.8F);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that start above the second child of the content root are refused, which leaves
        // that area to whatever lies beneath. For example, with that child's top at 600 and
        // scrollY at 200 the cutoff is y 400, so a press at y 350 returns false. Returning false
        // on ACTION_DOWN means the rest of that gesture is not delivered here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup)getChildAt(0);
            if (rootView.getChildCount() > 1) {
                if (ev.getY() < rootView.getChildAt(1).getTop() - getScrollY()) {
                    return false;
                }
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // At the top edge only downward drags stretch. With the anchor at raw y 500, a
                // finger at 700 gives a translationY of 100. Returning true keeps ScrollView from
                // also handling the move.
                if (getScrollY() <= 0) {
                    if (touchStartY == 0) {
                        touchStartY = ev.getRawY();
                    }
                    if (ev.getRawY() - touchStartY >= 0) {
                        setTranslationY((ev.getRawY() - touchStartY) / 2.0f);
                        return true;
                    } else {
                        // Once the finger moves back above the anchor, the stretch is dropped at
                        // once and the event falls through to normal scrolling.
                        touchStartY = 0;
                        springAnimation.cancel();
                        setTranslationY(0);
                    }
                } else if (getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                    if (touchStartY == 0) {
                        touchStartY = ev.getRawY();
                    }
                    if (ev.getRawY() - touchStartY <= 0) {
                        setTranslationY((ev.getRawY() - touchStartY) / 2.0f);
                        return true;
                    } else {
                        touchStartY = 0;
                        springAnimation.cancel();
                        setTranslationY(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spring starts only if the view is displaced. The anchor is cleared either
                // way, so the next gesture starts fresh.
                if (getTranslationY() != 0) {
                    springAnimation.start();
                }
                touchStartY = 0;
                break;
        }
        // Events not consumed above still reach ScrollView, so normal scrolls and flings work as
        // usual.
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
