/*
 * Controls a slide-to-unlock overlay. A cover view captures all touches, and a bouncing hint
 * animation nudges the label sideways. A fast enough rightward swipe hides the overlay, and the
 * listener hears about show and hide.
 */
package app.ui.lock;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import app.util.ScreenUtils;

import co.evterix.warmup.R;

/**
 * 锁屏view
 */

public class ScreenLockView implements View.OnTouchListener {

    public TextView lockText;
    public RelativeLayout lockLayout;
    public View coverView;
    public ObjectAnimator slideAnimator;
    public ScreenLockListener listener;

    public float touchDownX = 0;
    public long touchDownTime = 0;
    /**
     * Swipe distance in pixels, set to two fifths of the screen width in the constructor.
     */
    public float slideThreshold;

    public interface ScreenLockListener {
        void onShown();

        void onHidden();
    }

    public ScreenLockView(View rootView) {
        lockText = (TextView) rootView.findViewById(R.id.textview_screen_lock);
        lockLayout = (RelativeLayout) rootView.findViewById(R.id.rl_screen_lock);
        coverView = rootView.findViewById(R.id.screen_lock_cover_view);
        coverView.setOnTouchListener(this);

        // The label moves 100 px right and back over 3000 ms; BounceInterpolator gives it a
        // bounce.
        slideAnimator = ObjectAnimator.ofFloat(lockText, "translationX", 0f, 100f, 0f).setDuration(3000);
        slideAnimator.setInterpolator(new BounceInterpolator());

        int width = ScreenUtils.getScreenWidth(lockText.getContext());
        // Integer division comes first: width 1080 gives 216 * 2 = 432, and width 1082 also gives
        // 432.
        slideThreshold = (width/5)*2;
    }

    public void handleTouch(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            // The start point and start time are kept so that each MOVE event can be measured from
            // the touch-down.
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger before the overlay is hidden replays the hint animation.
                slideAnimator.start();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - touchDownX;
                long moveTime = System.currentTimeMillis() - touchDownTime;
                // Only rightward travel counts, because moveX is signed and leftward drags are
                // negative.
                if (moveX > slideThreshold) {
                    // Example: crossing 432 px within 1.5 s hides the overlay. Crossing it only
                    // after 2.5 s replays the hint instead.
                    if (moveTime < 2000) {
                        hide();
                    } else {
                        slideAnimator.start();
                    }
                }

                break;
        }
    }

    public void show() {
        lockLayout.setVisibility(View.VISIBLE);
        slideAnimator.start();
        if (listener != null) {
            listener.onShown();
        }
    }

    public void hide() {
        lockLayout.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHidden();
        }
    }

    /**
     * Clears the listener so no more callbacks fire, and stops the animator. show and handleTouch
     * dereference slideAnimator, so they must come before this call.
     */
    public void release(){
        this.listener=null;
        if(slideAnimator!=null){
            slideAnimator.cancel();
            slideAnimator.removeAllUpdateListeners();
            slideAnimator=null;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        handleTouch(event);
        // Returning true consumes the touch-down, so this listener keeps getting the MOVE and UP
        // events that follow. Views beneath the cover do not get them.
        return true;
    }
}
