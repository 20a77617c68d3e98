/*
 * Keeps the starting-shoe list in a CacheDatabase table and, in a KeyValueStore, two sets of
 * already-read shoe ids: one for the starting list and one for discover. Queries see only rows
 * that are currently published, sampled at random up to 20, and the read sets are filtered against
 * that sample to decide what is unread. Saving a new list prunes both read sets to the ids still
 * present, so they do not keep stale ids.
 */
package app.shoe.cache;

import app.data.CacheDatabase;
import app.util.KeyValueStore;
import app.core.json.GsonCodec;

import co.evterix.shoe.bean.ShoeStarting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Des：缓存 ShoeStarting 列表及已读的 shoeId
 */


public class StartingShoeStore {
    public CacheDatabase table;
    public KeyValueStore preferences;


    public StartingShoeStore() {
        this(CacheDatabase.getInstance("ShoeStarting"), KeyValueStore.getInstance("ShoeStarting"));
    }

    public StartingShoeStore(CacheDatabase table, KeyValueStore preferences) {
        this.table = table;
        this.preferences = preferences;
        // The codec is set here so that every saveIdSet and loadIdSet call goes through the Gson
        // codec.
        this.preferences.setCodec(new GsonCodec());
    }


    public void saveStartingShoes(List<ShoeStarting> startingShoes) {
        table.deleteAll(ShoeStarting.class);
        table.saveAll(startingShoes);
        // Read ids that are not in the new list are dropped. For example, read ids {1, 2, 3} with
        // new ids {2, 4} leave {2}.
        final Set<Integer> readShoeIds = loadIdSet("read_starting_shoe_id_set");
        final Set<Integer> readShoeIdsOnDiscover = loadIdSet("read_starting_shoe_id_set_on_discover");
        final Set<Integer> updatedReadShoeIds = new HashSet<>();
        final Set<Integer> updatedReadShoeIdsOnDiscover = new HashSet<>();
        for (ShoeStarting shoeStarting : startingShoes) {
            final int shoeId = shoeStarting.getShoeId();
            if (readShoeIds.contains(shoeId)) {
                updatedReadShoeIds.add(shoeId);
            }
            if (readShoeIdsOnDiscover.contains(shoeId)) {
                updatedReadShoeIdsOnDiscover.add(shoeId);
            }
        }
        saveIdSet("read_starting_shoe_id_set", updatedReadShoeIds);
        saveIdSet("read_starting_shoe_id_set_on_discover", updatedReadShoeIdsOnDiscover);
    }

    public boolean hasUnreadOnDiscover() {
        final List<ShoeStarting> shoes = queryRandomStartingShoes();
        boolean hasUnread = false;
        // Removing while indexing needs i-- so that the element shifted into slot i is not
        // skipped. There is something unread if any element is left.
        if (shoes.size() > 0) {
            final Set<Integer> readShoeIdsOnDiscover = loadIdSet("read_starting_shoe_id_set_on_discover");
            for (int i = 0; i < shoes.size(); i++) {
                if (readShoeIdsOnDiscover.contains(shoes.get(i).shoeId)) {
                    shoes.remove(i--);
                }
            }
            if (shoes.size() > 0) {
                hasUnread = true;
            }
        }
        return hasUnread;
    }

    /**
     * Only the ids in the current random sample are added, so with more than 20 published rows
     * some rows can stay unread.
     */
    public void markStartingRead() {
        final List<ShoeStarting> shoes = queryRandomStartingShoes();
        final Set<Integer> shoeIds = loadIdSet("read_starting_shoe_id_set");
        for (ShoeStarting shoe : shoes) {
            shoeIds.add(shoe.getShoeId());
        }
        saveIdSet("read_starting_shoe_id_set", shoeIds);
    }

    public void markDiscoverRead() {
        final List<ShoeStarting> shoes = queryRandomStartingShoes();
        final Set<Integer> readShoeIdsOnDiscover = loadIdSet("read_starting_shoe_id_set_on_discover");
        for (ShoeStarting shoe : shoes) {
            readShoeIdsOnDiscover.add(shoe.getShoeId());
        }
        saveIdSet("read_starting_shoe_id_set_on_discover", readShoeIdsOnDiscover);
    }


    public List<ShoeStarting> queryRandomStartingShoes() {
        List<ShoeStarting> list = null;
        // Publish times are compared in Unix seconds; a row is live when pubTime < now <
        // depubTime.
        long timestamp = System.currentTimeMillis() / 1000;
        try {
            // ORDER BY RANDOM() with limit 20 means repeated calls can return different subsets
            // when more than 20 rows match.
            list = table.queryList(ShoeStarting.class, String.format("pubTime<%s and depubTime>%s ORDER BY RANDOM() limit 20", timestamp, timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return list;
    }

    public ShoeStarting getStartingShoe(int shoeId) {
        // Unlike the other queries here, a failure propagates to the caller.
        return table.queryOne(ShoeStarting.class, "shoeId=" + shoeId);
    }

    public List<ShoeStarting> getUnreadStartingShoes() {
        try {
            final List<ShoeStarting> list = queryRandomStartingShoes();
            final Set<Integer> shoeIds = loadIdSet("read_starting_shoe_id_set");
            for (int i = 0; i < list.size(); i++) {
                if (shoeIds.contains(list.get(i).shoeId)) {
                    list.remove(i--);
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    public void saveIdSet(String key, Set<Integer> set) {
        // The set is stored as a list; loadIdSet wraps it back into a HashSet, collapsing any
        // duplicates.
        preferences.put(key, new ArrayList<Integer>(set));
    }

    public Set<Integer> loadIdSet(String key) {
        return new HashSet<>(preferences.getList(key, Integer.class));
    }
}
