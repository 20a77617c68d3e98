/*
 * Keeps crew records in the cache database, keyed by crew id and node id, plus one first-load flag
 * in the key-value store. Lookups fall back to an unsaved placeholder crew, so callers never get
 * null. Writes replace rows by deleting the matching key before saving.
 */
package crew.cache;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.domain.CrewV2;

import com.google.gson.Gson;

import app.data.CacheDatabase;
import app.util.KeyValueStore;
import app.util.ListUtils;

import java.util.List;

public class CrewLocalStore {
    public CacheDatabase dbHelper;
    public KeyValueStore prefs;

    public CrewLocalStore() {
        dbHelper = CacheDatabase.getInstance();
        prefs = KeyValueStore.getInstance();
    }

    public int decrementMemberCount(int i) {
        try {
            // With a crew whose total member count is 3, this stores 2 and returns 2. With a count
            // of 1, nothing is saved and 1 is returned, so the count never drops below 1 here.
            CrewV2 it = this.findCrew(i, 0);
            if (it.totalmember > 1) {
                it.totalmember--;
                this.saveCrew(it);
            }
            return it.totalmember;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Zero is returned only when an exception escapes the lookup or the save.
        return 0;
    }

    public CrewV2 findCrew(int crewId, int nodeId) {
        try {
            // For crew 5 on node 0, the filter reads "crewid=5 and nodeId=0".
            CrewV2 it = dbHelper.findFirst(CrewV2.class, "crewid=" + crewId + " and nodeId=" + nodeId);
            if (it != null) {
                return it;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The placeholder crew is built from the id alone and is not saved.
        return new CrewV2(crewId);
    }

    @Deprecated
    public CrewV2 findCrewByCrewId(int crewId) {
        CrewV2 it;
        try {
            // Ignores the node id and takes the first row with this crew id.
            it = dbHelper.findFirst(CrewV2.class, "crewid=" + crewId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new CrewV2(crewId);
        }
        if (it == null)
            return new CrewV2(crewId);
        else
            return it;
    }

    public int incrementMemberCount(int crewId) {
        try {
            // The lookup always uses node 0. A missing crew starts from a placeholder, and the
            // save then persists it.
            CrewV2 it = this.findCrew(crewId, 0);
            it.totalmember += 1;
            this.saveCrew(it);
            return it.totalmember;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return 0;
    }

    public void saveCrew(CrewV2 it) {
        try {
            // The delete runs first, so a save leaves only one row per crew id and node id pair.
            dbHelper.delete(CrewV2.class, "crewid=" + it.crewid + " and nodeId=" + it.getNodeId());
            dbHelper.save(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean hasCrew(int crewId, int nodeId) {
        try {
            CrewV2 it = dbHelper.findFirst(CrewV2.class, "crewid=" + crewId + " and nodeId=" + nodeId);
            return it != null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void saveCrewDetail(CrewDetail it) {
        try {
            Gson gson = new Gson();
            // A JSON round trip copies the fields whose names match into a new crew object.
            CrewV2 crew = gson.fromJson(gson.toJson(it), CrewV2.class);
            this.saveCrew(crew);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isFirstLoad() {
        // Returns true once the key exists, whatever value it holds. markFirstLoad sets the key
        // and clearFirstLoad removes it.
        return prefs.contains("first_load_crew");
    }

    public void markFirstLoad() {
        prefs.putInt("first_load_crew", 0);
    }

    public void saveCrewList(List<? extends CrewV2> it) {
        // A null or empty list touches nothing.
        if (it != null && it.size() > 0) {
            try {
                // For ids 5 and 7, the list prints as "[5, 7]", which becomes "(5, 7)" for an
                // SQL-style in clause.
                String crewIds = ListUtils.pluckFieldValuesAs(it, "crewid", Integer.class).toString().replace("[", "(").replace("]", ")");
                String nodeIds = ListUtils.pluckFieldValuesAs(it, "nodeId", Integer.class).toString().replace("[", "(").replace("]", ")");
                // Rows are removed from the table of the first element's class, then the whole
                // list is saved.
                dbHelper.delete(it.get(0).getClass(), "crewid in " + crewIds + " and nodeId in" + nodeIds);
                dbHelper.saveAll(it);
            } catch (Exception ex) {
                RxJavaPluginUtils.handleException(ex);
            }
        }
    }

    public void clearFirstLoad() {
        prefs.remove("first_load_crew");
    }
}
