package app.core.base.manager.sync;

import j.b.b.launch.RunRecordUploader;

import app.util.AppContextHolder;
import app.util.Logger;
import app.util.ThreadPoolManager;

/**
 * Uploads the run records still waiting offline, on a pool thread; a sync asked for while one runs
 * is dropped.
 */
public class SyncManager {
    public static final SyncManager INSTANCE = new SyncManager();

    public volatile boolean syncing;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        if (syncing) {
            return;
        }
        syncing = true;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new RunRecordUploader().uploadOfflineRecords(AppContextHolder.getContext());
                } catch (Exception e) {
                    Logger.log("SyncManager: " + e.getMessage());
                } finally {
                    syncing = false;
                }
            }
        });
    }
}
