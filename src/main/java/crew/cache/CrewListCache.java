/*
 * Caches crew lists as coded lists in the key-value store under fixed keys, one per list.
 */
package crew.cache;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.crew.domain.CrewV2;

import app.core.json.GsonCodec;
import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public class CrewListCache {
    public KeyValueStore prefs;

    public CrewListCache() {
        // The Gson codec is set before any put or get, so stored lists are encoded and decoded as
        // JSON.
        prefs = KeyValueStore.getInstance();
        prefs.setCodec(new GsonCodec());

    }

    public void saveNearbyList(List<CrewV2> it) {
        prefs.putList("crew-nearbyList", it);
    }

    public void saveRecommendList(List<CrewV2> it) {
        prefs.putList("crew-recommendList", it);
    }

    public List<CrewV2> getNearbyList() {
        try {
            return prefs.getList("crew-nearbyList", CrewV2.class);
        } catch (Exception ex) {
            RxJavaPluginUtils.handleException(ex);
        }
        return new ArrayList<>();
    }

}
