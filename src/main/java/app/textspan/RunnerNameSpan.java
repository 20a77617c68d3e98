/*
 * Clickable span over a runner's name that opens that user's page through UserOnClickListener,
 * logging an analytics event first. A clicked flag debounces taps. Clicks within one second of a
 * handled click only reach the Sensors click report. A delayed post on the widget clears the flag
 * afterwards.
 */
package app.textspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import co.evterix.app.base.R;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ResourceUtils;

/**
 * 跑友名字的点击span, 点击打开用户页
 */
public class RunnerNameSpan extends ClickableSpan {

    public int userId;
    public int textColor;
    public boolean clicked;

    public RunnerNameSpan(int userId) {
        this.userId = userId;
    }

    /**
     * Chainable form of setTextColor for use while building the span.
     */
    public RunnerNameSpan withTextColor(@ColorInt int color) {
        setTextColor(color);
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if (clicked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            return;
        }
        clicked = true;
        // User ids of 0 or below open nothing but still arm the one-second debounce.
        if (userId > 0) {
            new AnalyticsManager.Builder<>().buildTrack("浏览跑班详情-点击跑班班主任昵称");
            new UserOnClickListener(userId).onClick(widget);
        }
        // The reset runs on the widget's handler; clicked stays true until it fires.
        widget.postDelayed(() -> clicked = false, 1000);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A text color of 0 means unset and falls back to the TextLink resource color.
        if (textColor == 0) {
            ds.setColor(ResourceUtils.getColor(R.color.TextLink));
        } else {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
