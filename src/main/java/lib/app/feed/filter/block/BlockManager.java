package lib.app.feed.filter.block;

import co.evterix.feed.bean.brand.Brand;

import app.api.ApiFactory;
import app.recommend.BlacklistApi;
import app.util.KeyValueStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The current user's blacklist kept on the device, so brands and feeds of blocked users are left
 * out of what the brand screens show.
 */
public class BlockManager {

    public static final String KEY_BLOCKED_UIDS = "blocked_uids";

    public BlacklistApi blacklistApi = ApiFactory.create(BlacklistApi.class);

    public KeyValueStore storage = KeyValueStore.getUserStore("feed_block");

    /**
     * Runs on the request's thread: refreshes the stored blacklist from the server (a failed
     * refresh keeps the stored one) and fails the request when the brand's user is blocked.
     */
    public void checkBlocked(Brand brand) {
        try {
            String[] uids = blacklistApi.getBlackList().toBlocking().first();
            storage.putStringSet(KEY_BLOCKED_UIDS, new HashSet<>(Arrays.asList(uids)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isBlockedBrandUser(brand.getUid())) {
            throw new IllegalStateException("你已把对方拉黑");
        }
    }

    public boolean isBlockedFeedUser(int uid) {
        return getBlockedUids().contains(String.valueOf(uid));
    }

    public boolean isBlockedBrandUser(int uid) {
        return getBlockedUids().contains(String.valueOf(uid));
    }

    public Set<String> getBlockedUids() {
        return storage.getStringSet(KEY_BLOCKED_UIDS);
    }
}
