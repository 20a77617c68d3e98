/*
 * Keeps a FindingModuleConfig as an encoded object in the "global_config" store, and falls back to
 * a bundled asset when nothing has been saved. The constructor installs a Gson codec on the store,
 * so putObject and getObject go through it. The same codec also parses the asset.
 */
package app.prefs;

import co.evterix.middleware.bean.home.FindingModuleConfig;

import app.core.json.GsonCodec;
import app.util.AppContextHolder;
import app.util.AssetReader;
import app.util.KeyValueStore;

public class FindingModuleConfigStore {
    public KeyValueStore store;
    public GsonCodec jsonParser;
    public AssetReader assetReader;

    public FindingModuleConfigStore(KeyValueStore store) {
        this.store = store;
        // The codec is stored in the field and set on the store in one step, and load relies on
        // this field for the asset fallback.
        this.store.setJsonCodec(jsonParser = new GsonCodec());
        assetReader = new AssetReader(AppContextHolder.getContext());
    }

    public FindingModuleConfigStore() {
        this(KeyValueStore.commonNamed("global_config"));
    }

    public void save(FindingModuleConfig moduleConf){
        store.putObject("finding_module_config", moduleConf);
    }

    public FindingModuleConfig load(){
        FindingModuleConfig config = store.getObject("finding_module_config", FindingModuleConfig.class);
        if (config == null) {
            // This is reached only when no saved value is found. The asset is parsed on each such
            // call and the result is not written back, so the store stays empty until save is
            // called.
            String json = assetReader.readAsset("global/finding_module_config.json");
            config = jsonParser.parseObject(json, FindingModuleConfig.class);
        }

        return config;
    }

    /**
     * Unlike load, this returns only the stored value, with no asset fallback.
     */
    public FindingModuleConfig getCached(){
        return store.getObject("finding_module_config", FindingModuleConfig.class);
    }
}
