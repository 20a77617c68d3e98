/*
 * A clickable text span for a user mention. A click opens that user through
 * FeedUserOnClickListener, by userId when it is positive and otherwise by userName. The public
 * clicked flag blocks repeat clicks for one second. The span draws in textColor, or in the theme's
 * primary text color when textColor is 0, and never underlines.
 */
package app.clickspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.feed.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ResourceUtils;

/**
 * @某人的点击 Span
 */
public class AtMentionSpan extends ClickableSpan {

    public boolean clicked;
    public int userId;
    /**
     * Used for the click only when userId is 0 or negative, so it must identify the user in that
     * case.
     */
    public String userName = "";

    /**
     * Zero means unset, so fully transparent black (0) cannot be chosen as a color.
     */
    public int textColor;

    public AtMentionSpan(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(final View widget) {
        // A second tap within a second of the first is dropped, but it is still reported to
        // analytics.
        if (clicked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            return;
        }

        clicked = true;
        if (userId > 0) {
            new FeedUserOnClickListener(userId).onClick(widget);
        } else {
            new FeedUserOnClickListener(userName).onClick(widget);
        }

        // Clears the flag after 1000 ms on the view's handler. The post is tied to the view, so a
        // later click is only blocked while that view can still run the callback.
        widget.postDelayed(() -> clicked = false, 1000);

        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (textColor == 0) {
            ds.setColor(ResourceUtils.getColor(R.color.TextPrimary));
        } else {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);      //去掉下划线
    }

    public void setTextColor(int color) {
        textColor = color;
    }

}
