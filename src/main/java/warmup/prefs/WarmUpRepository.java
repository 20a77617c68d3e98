/*
 * Persists warm-up settings in a KeyValueStore, named "warmup" by default, with a Gson codec
 * registered: two before-run switches that default to true, a cached WarmUpList, and per-file
 * never-update flags. It also prepares the warm-up media folder.
 */
package warmup.prefs;

import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpList;

import app.util.FileUtils;
import app.util.KeyValueStore;
import app.core.json.GsonCodec;

import java.io.File;
import java.io.IOException;

/**
 * 热身配置
 */
public class WarmUpRepository{

    public KeyValueStore prefs;

    public WarmUpRepository() {
        this(KeyValueStore.open("warmup"));
    }

    public WarmUpRepository(KeyValueStore keyValueStore) {
        prefs = keyValueStore;
        prefs.registerCodec(new GsonCodec());
    }


    public void setStretchBeforeRun(boolean whether) {
        prefs.putBoolean("stretch_before_run2", whether);
    }

    public void setWarmUpBeforeRun(boolean whether) {
        prefs.putBoolean("warmup_before_run2", whether);
    }

    public boolean isStretchBeforeRun() {
        return prefs.getBoolean("stretch_before_run2", true);

    }

    public boolean isWarmUpBeforeRun() {
        return prefs.getBoolean("warmup_before_run2", true);
    }

    /**
     * True once the user has set warm-up before runs on or off.
     */
    public boolean isWarmUpConfigured() {
        // contains tells a stored value apart from the default true the getters return when
        // nothing was set.
        return prefs.contains("warmup_before_run2");
    }

    /**
     * True once the user has set stretching (strength) before runs on or off.
     */
    public boolean isStrengthConfigured() {
        return prefs.contains("stretch_before_run2");
    }

    public void saveWarmUpList(WarmUpList list) {
        prefs.put("warmup_list", list);
    }

    public WarmUpList getWarmUpList() {
        return prefs.get("warmup_list", WarmUpList.class);
    }

    public WarmUp getWarmUp(int index) {
        WarmUpList list = getWarmUpList();
        // No saved list gives null; the index goes straight to the list unchecked.
        if (list == null) {
            return null;
        }
        return list.get(index);
    }

    public void markNeverUpdate(String file) {
        prefs.putBoolean("never_update_" + file, true);
    }

    public boolean shouldUpdate(String file) {
        // Files need updates by default; only markNeverUpdate with the same string turns this
        // false.
        return !prefs.getBoolean("never_update_" + file,false);
    }

    public void createNoMediaDir() {
        File dir = new File(FileUtils.getWarmupPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A .nomedia file tells Android's media scanner to skip the folder, keeping the downloaded
        // media out of galleries.
        File nomedia = new File(dir.getPath(), ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
