/*
 * Tells single taps from double taps by timing. Each click moves the last time into
 * previousClickTime. A click under 300 ms after the previous one calls onDoubleClick at once and
 * sets doubleClicked. A slower click posts a task that runs 310 ms later and calls onSingleClick,
 * unless doubleClicked was set in the meantime, in which case the task clears the flag. Every
 * click also goes to the analytics tracker.
 */
package co.evterix.feed.ui.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 双击单击监听
 */

public class OnDoubleClickListener implements View.OnClickListener {

    public long previousClickTime = 0;
    public long clickTime = 0;

    public DoubleClickCallback callback;

    public boolean doubleClicked = false;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        previousClickTime = clickTime;
        clickTime = System.currentTimeMillis();
        long delta = clickTime - previousClickTime;
        if (delta < 300) {
            // Zeroing both times makes the next click measure against 0, so it starts a new pair
            // rather than counting as a third quick tap.
            clickTime = 0;
            previousClickTime = 0;
            doubleClicked = true;
            if (callback != null) {
                callback.onDoubleClick(v);
            }

        } else {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (doubleClicked) {
                        doubleClicked = false;
                        return;
                    }
                    doubleClicked = false;
                    if (callback != null) {
                        callback.onSingleClick(v);
                    }
                }
            }, 310);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public interface DoubleClickCallback {
        void onDoubleClick(View v);

        void onSingleClick(View v);
    }


}
