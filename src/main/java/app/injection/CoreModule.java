/*
 * Application-wide Dagger module whose constructor picks writable storage directories and builds a
 * StorageManager, which it publishes as the shared instance. It then registers a context-backed
 * string provider with LocalizedHelper. Each candidate directory is probed with
 * isDirectoryWritable, falling back toward app-internal storage. provideCacheStore hands out that
 * same StorageManager.
 */
package app.injection;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import co.evterix.app.db.MyInfo;

import app.http.client.CacheProvider;
import app.http.client.DirFileStore;
import app.http.client.StorageManager;
import app.analytics.LocalizedHelper;
import app.util.Logger;

import dagger.Module;
import dagger.Provides;

@Module
public class CoreModule {

    public StorageManager cacheManager;

    public CoreModule(Application app) {
        initCacheManager(app);

        registerEventListener(app);
    }

    public void initCacheManager(Application app) {
        // 获取自己专有文件缓存路径
        boolean isSDCardExist = false;
        // A failure while querying external storage state is printed and treated as not mounted.
        try {
            isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1.获取私有文件存储路径
        String fileStorePath = null;
        if (app.getExternalCacheDir() != null) {
            fileStorePath = app.getExternalFilesDir("") + "";
        }
        // Private path: the app-specific external files directory, or the internal files directory
        // when that one is missing or not writable.
        if (!isDirectoryWritable(fileStorePath)) {
            fileStorePath = app.getFilesDir().getAbsolutePath();
        }
        // 2.获取公共文件存储路径
        String filePath = null;
        // Public external storage is tried only when it is mounted and the SDK is at most API 28.
        // Otherwise the app-specific external directory is tried, then internal storage, each with
        // the linked-appdata subfolder.
        if (isSDCardExist && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            filePath = Environment.getExternalStorageDirectory().toString() + "/" + "linked-appdata";
        }
        if (!isDirectoryWritable(filePath)) {
            Logger.log("initCacheManager", "没有内存卡");
            filePath = app.getExternalFilesDir("") + "/linked-appdata";
            if (!isDirectoryWritable(filePath)) {
                filePath = app.getFilesDir().getAbsolutePath() + "/linked-appdata";
            }
        }
        cacheManager = new StorageManager(app);
        cacheManager.setInternalStorage(new DirFileStore(app.getFilesDir().getAbsolutePath()));
        // Published as the shared instance before the shared and private stores are attached.
        StorageManager.setInstance(cacheManager);
        DirFileStore sharedStorageFile = new DirFileStore(filePath);
        DirFileStore privateStorageFile = new DirFileStore(fileStorePath);
        cacheManager.setSharedStorage(sharedStorageFile);
        cacheManager.setPrivateStorage(privateStorageFile);
    }

    public final void registerEventListener(Application app) {
        LocalizedHelper.getInstance().setProvider(new LocalizedHelper.ContextStringProvider(app));
    }

    @Provides
    public MyInfo provideMyInfo() {
        return MyInfo.getInstance();
    }

    /**
     * Probes a path by writing a "test" entry through DirFileStore; a null path or any exception
     * during the write counts as not writable.
     */
    public static boolean isDirectoryWritable(String path) {
        if (path == null) {
            return false;
        }
        DirFileStore file = new DirFileStore(path);
        try {
            file.write("test", "test");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Provides
    public CacheProvider provideCacheStore() {
        return cacheManager;
    }
}
