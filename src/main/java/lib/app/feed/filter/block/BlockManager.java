package lib.app.feed.filter.block;

import co.evterix.feed.bean.brand.Brand;

import app.util.KeyValueStore;

import java.util.Set;

/**
 * The user's block lists kept in the user store: uids whose feeds are hidden and brand accounts that
 * are hidden.
 */
public class BlockManager {

    public KeyValueStore storage = KeyValueStore.getUserStore("feed_block");

    public boolean isBlockedFeedUser(int uid) {
        return contains("blocked_feed_users", uid);
    }

    public boolean isBlockedBrandUser(int uid) {
        return contains("blocked_brand_users", uid);
    }

    public boolean checkBlocked(Brand brand) {
        return brand != null && isBlockedBrandUser(brand.getUid());
    }

    public boolean contains(String key, int uid) {
        Set<String> uids = storage.getStringSet(key);
        return uids != null && uids.contains(String.valueOf(uid));
    }
}
