/*
 * A text view that styles its text with emoji, links and tags, can make matches of a custom
 * pattern clickable, and opens a topic screen when one is tapped. setText passes the text through
 * buildSpannable, which styles only the slice from begin to end and then puts back the prefix
 * before begin. highlightMatches attaches click spans whose handler strips that same prefix so the
 * offsets line up. The begin, end, pattern, colour and flag fields must be set before setText to
 * affect the result.
 */
package co.evterix.app.widget.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import co.evterix.app.base.R;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;

import com.fennetec.EmojTextViewHelper;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ButtonColorUtils;
import app.util.TextSpanUtils;
import app.util.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimplePriradexTextView extends FixTouchConsumeTextView {
    public static boolean debug;
    public static final String TAG = SimplePriradexTextView.class.getSimpleName();
    public boolean useClickSpanTopic;
    public Pattern clickPattern;
    public int customerClickColor;
    public String analyticsFrom = "";
    /**
     * Start offset of the styled slice; characters before it are shown without spans, and setBegin
     * turns negative values into 0.
     */
    public int begin;
    /**
     * Exclusive end offset of the styled slice, where 0 means the full text length; setEnd turns
     * negatives into 0, and characters after a nonzero end are not shown.
     */
    public int end;
    /**
     * Default click handler, replaced by setOnHotTopicListener; it logs a feed_topic_click event
     * only when analyticsFrom is non-empty, and a null listener leaves clicks doing nothing but
     * the view tracking.
     */
    public HotTopicListener hotTopicListener = topic -> {
        topic = TextSpanUtils.normalizeTag(topic);
        logMessage("hotTopicEvent==>"+topic);
        GActivityCenter.TopicDetailActivityV3()
                .topicName(topic)
                .start(getContext());
        if (!TextUtils.isEmpty(analyticsFrom)) {
            new AnalyticsManager.Builder<>(new AnalyticsProperty.FEED_TOPIC_CLICK(analyticsFrom, topic))
                    .buildTrackV2("feed_topic_click");
        }
    };

    public int urlColor;
    public SimplePriradexTextView(Context context) {
        this(context, null);
    }

    public void setAnalyticsFrom(String analyticsFrom) {
        this.analyticsFrom = analyticsFrom;
    }

    public void setBegin(int begin) {
        this.begin = begin < 0 ? 0 : begin;
    }

    public void setClickPattern(String pattern) {
        clickPattern = Pattern.compile(pattern);
    }

    public void setCustomerClickColor(int customerClickColor) {
        this.customerClickColor = customerClickColor;
    }

    public void setEnd(int end) {
        this.end = end < 0 ? 0 : end;
    }

    public void setIsUseClickSpanTopic(boolean useSpanTopic) {
        this.useClickSpanTopic = useSpanTopic;
    }

    public void setOnHotTopicListener(HotTopicListener listener) {
        hotTopicListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        int emojSize;
        try {
            // Emoji are drawn at 1.3 times the text size, so 40px text gives 52px emoji; if
            // reading the size fails, no text is set at all.
            emojSize = (int) (getTextSize() * 1.3);
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
            return;
        }
        // If building the spans fails, the text is shown without them.
        try {
            super.setText(buildSpannable(text, emojSize), type);
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
            super.setText(text, type);
        }
    }

    public void setUrlColor(int urlColor) {
        this.urlColor = urlColor;
    }

    public SimplePriradexTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePriradexTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Spannable buildSpannable(CharSequence text, int emojSize) {
        if (isInEditMode()) return new SpannableString(text);
        // For text "abcdef" with begin 2 and end 0 the slice is "cdef"; offsets outside the text
        // make the builder throw, and setText then shows the plain text.
        Spannable spannable = new SpannableStringBuilder(text, begin, end == 0 ? text.length() : end);
        if (!SystemUtils.isModelBlocked()) {
            // Emoji spans are skipped on device models that SystemUtils.isModelBlocked reports.
            spannable = EmojTextViewHelper.addEmojSpannableString(getContext(), spannable, emojSize, emojSize);
        }
        // Links take urlColor, or the TextLink colour when urlColor is 0, and tags take the
        // primary button colour.
        Spannable result = TextSpanUtils.applyTagSpans(
                TextSpanUtils.toSpannable(spannable, urlColor == 0 ?
                        getResources().getColor(R.color.TextLink) :
                        urlColor, false),
                ButtonColorUtils.getPrimaryButtonColor());
        try {
            // Custom highlights need the flag, a compiled pattern and a non-zero colour; a failure
            // here is reported, and the link and tag styling is still returned.
            if (useClickSpanTopic && clickPattern != null && customerClickColor != 0) {
                highlightMatches(result, clickPattern, 0);
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        } finally {
            // Re-attach the text before `begin`, which was cut off above
            SpannableStringBuilder spb = new SpannableStringBuilder();
            // Continuing the example, "ab" is put back unstyled, so the view shows "abcdef" with
            // spans only over "cdef".
            spb.append(new SpannableStringBuilder(text,0,begin));
            spb.append(result);
            return spb;
        }
    }
    /**
     * Spans the first match at or after begin, then recurses from that match's end and leaves the
     * loop, so matches are spanned one after another without overlap; empty matches are skipped.
     */
    public final Spannable highlightMatches(final Spannable spannableString, Pattern pattern, final int begin) throws SecurityException, IllegalArgumentException {
        Matcher m = pattern.matcher(spannableString);
        while (m.find()) {
            final String group = m.group();
            if (m.start() < begin) {
                continue;
            }
            if (group == null || group.length() <= 0) {
                continue;
            }
            final int end = m.start() + group.length();

            ClickableSpan clickSpan = new ClickableSpan() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View widget) {
                    CharSequence text = ((TextView) widget).getText();
                    // The view's text still holds the unstyled prefix, so it is removed to make
                    // the span offsets, which count from the slice, point at the same characters.
                    if (SimplePriradexTextView.this.begin > 0) {
                        text = text.toString().subSequence(SimplePriradexTextView.this.begin, text.length());
                    }
                    String clickText = text.subSequence(m.start(), end).toString();
                    logMessage("click text==>" + clickText);
                    if (hotTopicListener != null) {
                        hotTopicListener.onTopicClick(clickText);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Matches are drawn in customerClickColor without the usual link underline.
                    ds.setColor(customerClickColor);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickSpan, m.start(), end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            logMessage("end==>" + end + "       length==>" + spannableString.length());
            // The recursion stops once a match reaches the end of the text.
            if (end < spannableString.length()) {
                highlightMatches(spannableString, pattern, end);
            }
            break;
        }
        logMessage("return  spannableString==>" + spannableString);
        return spannableString;
    }

    // Only reads the debug flag; produces no output
    public final void logMessage(CharSequence text){
        boolean debug = SimplePriradexTextView.debug;
    }

    public interface HotTopicListener {
        void onTopicClick(String topic);
    }
}
