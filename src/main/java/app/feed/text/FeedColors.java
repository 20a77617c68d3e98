/*
 * Resolves feed text colours from colour resources through ResourceUtils.
 */
package app.feed.text;

import co.evterix.feed.R;

import app.util.ResourceUtils;

public class FeedColors {
    /**
     * Type 1 gives blue_tran, type 2 gives red_tran, and any other value gives white_tran_06.
     */
    public static int getMentionColor(int type) {
        if (type == 1) {
            return ResourceUtils.getColor(R.color.blue_tran);
        } else if (type == 2) {
            return ResourceUtils.getColor(R.color.red_tran);
        }
        return ResourceUtils.getColor(R.color.white_tran_06);
    }

    public static int getCustomClickTextColor() {
        return ResourceUtils.getColor(R.color.friend_feed_item_custom_click_string_textcolor);
    }
}
