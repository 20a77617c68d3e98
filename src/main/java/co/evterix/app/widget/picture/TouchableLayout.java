/*
 * Moves a FrameLayout around by dragging it with one finger. Each move adds the finger's change in
 * screen position to the view's translation. Down, move and up or cancel are passed to an optional
 * DragListener whether or not the view moves. touchState arms dragging on the first touch, and a
 * second finger lifting disarms it until the next gesture. While a gesture is active the parent is
 * asked not to intercept touches. Every event is consumed.
 */
package co.evterix.app.widget.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;

public class TouchableLayout extends FrameLayout{

    public static interface DragListener {
        void onDown(TouchableLayout layout, float x, float y);
        void onMove(TouchableLayout layout, float x, float y);
        void onUp(TouchableLayout layout, float x, float y);
    }
    /**
     * Optional. When null, only the built-in translation runs.
     */
    public DragListener dragListener;

    public TouchableLayout(Context context) {
        super(context);
    }

    public TouchableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 1 while a single pointer is dragging the layout
    public int touchState = 0;
    /**
     * Last raw screen position seen, truncated to whole pixels.
     */
    public int lastRawX, lastRawY;


    /**
     * Sets both translations through the NineOldAndroids ViewHelper, offsetting the view without
     * changing its layout position.
     */
    public void translateTo(float translationX, float translationY) {
        ViewHelper.setTranslationX(this, translationX);
        ViewHelper.setTranslationY(this, translationY);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (dragListener != null) {
                    dragListener.onDown(this, event.getRawX(), event.getRawY());
                }
                // Keeps a scrolling parent from taking the gesture away mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                touchState = 1;

                break;

            // Lifting one of several fingers stops translation. Later moves still reach the
            // listener but do not move the view until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchState = 0;

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragListener != null) {
                    dragListener.onUp(this, event.getRawX(), event.getRawY());
                }

                // Hands touch control back to the parent once the gesture ends or is cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                touchState = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragListener != null) {
                    dragListener.onMove(this, event.getRawX(), event.getRawY());
                }

                // A worked case: with lastRawX at 100, a move to 130 and translationX at 20, the
                // new translation is 50.
                if (touchState == 1) {
                    int currentRawX = (int) event.getRawX();
                    int currentRawY = (int) event.getRawY();

                    // Raw screen coordinates are used because view-local coordinates shift as the
                    // view itself moves, which would distort the delta.
                    float newTranslationX = getTranslationX() + currentRawX - lastRawX;
                    float newTranslationY = getTranslationY() + currentRawY - lastRawY;
                    translateTo(newTranslationX, newTranslationY);

                    // Storing the current point makes the next move add only its own delta.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
        }

        // Returning true, including on ACTION_DOWN, is what makes the rest of the gesture arrive
        // here.
        return true;
    }
}
