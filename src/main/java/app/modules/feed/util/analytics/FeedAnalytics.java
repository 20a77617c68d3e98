/*
 * Turns a post's publish settings into one PUBLISH analytics property and tracks it once under
 * AnalyticsConstantV2.PUBLISH. The has-topic and has-tag flags come from whether the topic and tag
 * lists are empty. The optional sticker and data-topic names are added before tracking.
 */
package app.modules.feed.util.analytics;

import android.text.TextUtils;

import co.evterix.app.util.analytics.AnalyticsConstantV2;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the publish event of a feed.
 */
public class FeedAnalytics {

    /**
     * Empty strings and a null tag list leave the matching properties unset.
     */
    public static void trackPublish(String location, int visibleType, int contentType, String topicName,
                                    List<String> tagTypes, String publishPosition, String dataTopicType,
                                    String stickerName, String dataTopicName) {
        // A topic name becomes a one-item list, and a null or empty name gives an empty list, so
        // the has-topic flag passed below is false.
        List<String> topics = TextUtils.isEmpty(topicName) ? new ArrayList<>() : Collections.singletonList(topicName);
        // Only null is replaced, so an empty list from the caller also gives a false has-tag flag.
        List<String> tags = tagTypes == null ? new ArrayList<>() : tagTypes;
        // visibleType and contentType go out as decimal strings, e.g. 2 becomes "2"; the two false
        // flags are fixed values.
        AnalyticsProperty.PUBLISH publish = new AnalyticsProperty.PUBLISH(location, !topics.isEmpty(), topics,
                String.valueOf(visibleType), String.valueOf(contentType), !tags.isEmpty(), tags, false, false,
                publishPosition, dataTopicType);
        if (!TextUtils.isEmpty(stickerName)) {
            publish.dataStickerName(Collections.singletonList(stickerName));
        }
        if (!TextUtils.isEmpty(dataTopicName)) {
            publish.dataTopicName(Collections.singletonList(dataTopicName));
        }
        // Tracking must come last so the optional names set above are part of the event.
        new AnalyticsManager.Builder<>(publish).buildTrackV2(AnalyticsConstantV2.PUBLISH);
    }
}
