package app.clickspan;

import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.feed.text.FeedColors;
import app.util.QueryParams;

import java.util.concurrent.TimeUnit;

public class CrewClickListener extends ClickableSpan {
    public int nodeId = 0;
    public int crewId = 0;

    public int textColor;

    /**
     * Zero until the first accepted click, so the first click always passes the check below.
     */
    private long lastClickTime;

    public CrewClickListener(int crewId, int nodeId) {
        this.crewId = crewId;
        this.nodeId = nodeId;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(final View widget) {
        // Navigation runs here, throttled so further clicks within 800 ms of the
        // first one are dropped.
        long now = SystemClock.elapsedRealtime();
        // With a first click at t=1000 ms, a click at 1500 (500 < 800) is dropped and one at 1800
        // passes. Only accepted clicks move lastClickTime, so the window is measured from the last
        // accepted click, not the last tap.
        if (lastClickTime == 0 || now - lastClickTime >= TimeUnit.MILLISECONDS.toMillis(800)) {
            lastClickTime = now;
            QueryParams params = new QueryParams();
            params.put("crewid", crewId);
            params.put("nodeid", nodeId);
            TorvaDor.getInstance().startActivity(widget.getContext(), "priradex://crew?" + params.toQueryString());
        }

        // Runs for every tap, including throttled ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (textColor == 0) {
            ds.setColor(FeedColors.getCustomClickTextColor());
        } else {
            ds.setColor(textColor);
        }
        // Zero means unset, so a transparent color cannot be passed through setColor here.
        ds.setUnderlineText(false);      //去掉下划线
    }

    public void setTextColor(int color) {
        textColor = color;
    }

}
