/*
 * Loads and saves CrewConfig as a Gson-encoded object under the same "CrewConfig" key, returning a
 * default config when reading fails.
 */
package co.evterix.crew.domain;

import app.core.json.GsonCodec;
import app.util.KeyValueStore;

public class CrewConfigDAO {


    public KeyValueStore sp;

    public CrewConfigDAO(KeyValueStore sp) {
        this.sp = sp;
        // This sets the codec on the passed store itself, so a shared instance such as
        // KeyValueStore.getInstance() keeps Gson for all its callers.
        this.sp.setCodec(new GsonCodec());
    }

    public CrewConfigDAO() {
        this(KeyValueStore.getInstance());
    }


    public CrewConfig restore() {
        try {
            return sp.getObject("CrewConfig", CrewConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new CrewConfig();
        }
    }

    public void save(CrewConfig config) {
        sp.putObject("CrewConfig", config);
    }


}
