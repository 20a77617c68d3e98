/*
 * Turns a posted feed's content into one analytics event. The short overload passes null for
 * templates, source, stickers and topic list, and passes its topic as the topic type. The long
 * overload turns null lists and strings into empty strings or zero counts before sending. The
 * location parts are merged by join.
 */
package app.feed.text.stat;

import co.evterix.app.util.analytics.AnalyticsManager;

import java.util.List;

/**
 * The "feed_publish" event sent once a feed is posted: what it held (text, pictures, video, stickers,
 * templates, topics), who may see it and where it was posted from.
 */
public class FeedStatistics {

    public static void record(String memo, int visibleType, int type, String videoUrl, List<?> images,
                              String country, String province, String city, String topic) {
        // The single topic string lands in topicType while topics stays null, so the event's
        // topics property is sent empty.
        record(memo, visibleType, type, videoUrl, images, country, province, city, null, null, null,
                null, topic);
    }

    public static void record(String memo, int visibleType, int type, String videoUrl, List<?> images,
                              String country, String province, String city, List<String> templates,
                              String fromActivity, List<String> stickers, List<String> topics,
                              String topicType) {
        // has_text and has_video are true only for non-empty strings. Lists are sent comma-joined,
        // for example stickers [a, b] as "a,b".
        new AnalyticsManager.Builder<>()
                .property("feed_type", type)
                .property("visible_type", visibleType)
                .property("has_text", memo != null && memo.length() > 0)
                .property("has_video", videoUrl != null && videoUrl.length() > 0)
                .property("picture_count", images == null ? 0 : images.size())
                .property("location", join(country, province, city))
                .property("templates", templates == null ? "" : String.join(",", templates))
                .property("stickers", stickers == null ? "" : String.join(",", stickers))
                .property("topics", topics == null ? "" : String.join(",", topics))
                .property("topic_type", topicType == null ? "" : topicType)
                .property("from", fromActivity == null ? "" : fromActivity)
                .buildTrackV2("feed_publish");
    }

    /**
     * Null or empty parts are skipped and the rest are separated by one space, so (China, null,
     * Shanghai) gives "China Shanghai" and all null gives "".
     */
    public static String join(String country, String province, String city) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{country, province, city}) {
            if (part != null && part.length() > 0) {
                // The space is added only once a part is already kept, so none comes before the
                // first part.
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
