package app.core.feed.ui.topic;

import android.app.Activity;
import android.widget.Toast;

import app.util.KeyValueStore;
import co.evterix.feed.R;

/**
 * The one-time tip about #topics# in a post; each type (the screen asking) shows it once per user.
 */
public class TopicTipHelper {

    public static void showTopicTip(Activity activity, int type, boolean hasTopic) {
        if (!hasTopic) {
            return;
        }
        KeyValueStore store = KeyValueStore.getPersonal("feed_guide");
        String key = "topic_tip_" + type;
        if (store.getBoolean(key, false)) {
            return;
        }
        store.putBoolean(key, true);
        Toast.makeText(activity, R.string.post_feed_topic_tip, Toast.LENGTH_SHORT).show();
    }
}
