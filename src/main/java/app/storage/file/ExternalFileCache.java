package app.storage.file;

import android.os.Environment;

import app.http.client.DirFileStore;
import app.http.client.UrlCache;

import java.io.IOException;

/**
 * Small values kept in files on shared external storage, so they outlive a reinstall of the app.
 * Reading and writing need the storage permission and fail with an IOException otherwise.
 */
public class ExternalFileCache {

    public static ExternalFileCache instance;

    public final Store store = new Store(new DirFileStore(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/linked-appdata/.store"));

    public static synchronized ExternalFileCache getInstance() {
        if (instance == null) {
            instance = new ExternalFileCache();
        }
        return instance;
    }

    public Store getStore() {
        return store;
    }

    public static class Store {

        public final UrlCache files;

        public Store(UrlCache files) {
            this.files = files;
        }

        /** The value, or null when none was stored. */
        public String getString(String key) throws IOException {
            return files.read(key);
        }

        public void putString(String key, String value) throws IOException {
            files.write(key, value);
        }
    }
}
