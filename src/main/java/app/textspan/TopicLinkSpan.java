/*
 * Clickable span for a topic tag in text. On tap it normalizes the span's text into a topic name
 * and opens the topic detail screen for it. If the span was given a source topic, a
 * feed_topic_click event first records the source and the target. If the tapped topic matches the
 * current NameStack name while a TopicDetailActivityV3 is shown, only a toast appears instead of a
 * second page. Every path reports the click to the Sensors helper.
 */
package app.textspan;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import co.evterix.app.base.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.guide.NameStack;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import app.util.TextSpanUtils;

/**
 * 打开话题
 */
public class TopicLinkSpan extends ClickableSpan {

    public static boolean debugEnabled = false;
    /**
     * Resolved once at class initialization and shared by every instance as its drawing color.
     */
    public static final int linkColor = ResourceUtils.getColor(R.color.TextLink);

    public CharSequence text;
    public int color;
    public String topicName = "";    // 来源某个话题后的点击

    public TopicLinkSpan(CharSequence text, String topicName) {
        this.text = text;
        this.color = linkColor;
        this.topicName = topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // This local shadows the field; the field holds the source topic and is read through
        // TopicLinkSpan.this.
        String topicName = TextSpanUtils.normalizeTag(text.toString());

        // The analytics event is sent only when a source topic was set; null or empty skips it.
        if(!TextUtils.isEmpty(TopicLinkSpan.this.topicName)) {

            new AnalyticsManager.Builder<>(new AnalyticsProperty.FEED_TOPIC_CLICK(TopicLinkSpan.this.topicName, topicName))
                    .buildTrackV2("feed_topic_click");
        }

        log("topic onClick==>" + topicName);

        NameStack nameStack = new NameStack();
        String currentName = nameStack.getCurrent();
        // Only a match with the current NameStack name leads to the activity check.
        if(topicName.equals(currentName)) {
            Activity activity = ActivityUtils.getActivity(widget.getContext());
            String name = activity.getClass().getSimpleName();
            // Compares simple class names, so only an activity class named exactly
            // TopicDetailActivityV3 blocks the navigation.
            if(name.equals("TopicDetailActivityV3")){
                Toast.makeText(activity, "已在当前话题页", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }
        }
        GActivityCenter.TopicDetailActivityV3().topicName(topicName).start(widget.getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // color is fixed to linkColor in the constructor and has no setter.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public final void log(CharSequence message) {
        if(debugEnabled) {
        }
    }
}
