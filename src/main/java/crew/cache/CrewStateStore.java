/*
 * Keeps a history of crew states as one JSON array in the state key-value store. pushState loads
 * the array, drops entries with the same ret and any nulls, appends the new state and writes it
 * back. The newest state is therefore last. Readers take that last entry, or a fresh state with
 * ret 2 when the array is empty.
 */
package crew.cache;

import co.evterix.crew.bean.crew.CrewStateV2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrewStateStore {
    public KeyValueStore prefs;

    public CrewStateStore() {
        prefs = KeyValueStore.getStateInstance();
    }

    public static CrewStateV2 createEmptyState() {
        CrewStateV2 crewStateV2 = new CrewStateV2();
        // ret 2 marks the default used when no state is stored.
        crewStateV2.ret = 2;
        return crewStateV2;
    }

    public void pushState(CrewStateV2 it) {
        try {
            List<CrewStateV2> crewStates = loadStates();
            // Keeps at most one entry per ret value. A state that is pushed again moves to the
            // end.
            removeStatesByRet(it.ret, crewStates);
            crewStates.add(it);
            saveStates(crewStates);
        } catch (Exception e) {
        }
    }

    public void clearStates() {
        prefs.remove("crewState_json");
    }

    public final CrewStateV2 getLatestState() {
        List<CrewStateV2> crewStates = loadStates();
        if (crewStates.size() > 0) {
            CrewStateV2 crewStateV2 = crewStates.get(crewStates.size() - 1);
            if (crewStateV2 != null) {
                return crewStateV2;
            }
        }
        return createEmptyState();
    }

    public int getCrewId() {
        return this.getLatestState().crewid;
    }

    public int getNodeId() {
        return this.getLatestState().nodeId;
    }

    public CrewStateV2 getState() {
        return this.getLatestState();
    }

    public boolean hasStateChanged() {
        List<CrewStateV2> crewStates = loadStates();
        // Only the first two entries are compared. With rets [1, 2] or different crew ids it
        // returns true; with one entry or none it returns false.
        if (crewStates.size() > 1) {
            CrewStateV2 crewStateV2 = crewStates.get(0);
            CrewStateV2 crewStateV22 = crewStates.get(1);
            if (crewStateV2.ret != crewStateV22.ret || crewStateV2.crewid != crewStateV22.crewid) {
                return true;
            }
        }
        return false;
    }

    public List<CrewStateV2> loadStates() {
        // A missing key or JSON that fails to parse gives a new empty list. The "{}" default is
        // never used because the key is checked first.
        if (prefs.contains("crewState_json")) {
            try {
                String states = prefs.getString("crewState_json", "{}");
                TypeToken<List<CrewStateV2>> tt = new TypeToken<List<CrewStateV2>>() {
                };
                return new Gson().fromJson(states, tt.getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    // Removes null entries and entries whose ret equals the given value.
    public void removeStatesByRet(int ret, List<CrewStateV2> crewStates) {
        Iterator<CrewStateV2> iterator = crewStates.iterator();

        while (true) {
            CrewStateV2 crew;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                crew = iterator.next();
            } while (crew != null && crew.ret != ret);

            iterator.remove();
        }
    }

    public void saveStates(List<CrewStateV2> data) {
        // A null list is stored as "[]".
        String serialized = new Gson().toJson(data == null ? new ArrayList() : data);
        prefs.putString("crewState_json", serialized);
    }

    public void keepLatestState() {
        try {
            // Trims the history to one entry. If it was empty, the default ret 2 state is the one
            // stored.
            CrewStateV2 crew = this.getLatestState();
            List<CrewStateV2> toSave = new ArrayList<>();
            toSave.add(crew);
            this.saveStates(toSave);
        } catch (Exception exception) {
        }

    }

    public void setLoadAnnounceFlag(int crewId, boolean v) {
        // Each crew has its own key, for example "load_crew_announce_5" for crew 5.
        prefs.putBoolean("load_crew_announce_" + crewId, v);
    }

}
