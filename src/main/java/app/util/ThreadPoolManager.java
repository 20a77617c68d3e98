package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background threads: a pool for independent work and a single thread for work
 * that must run in order.
 */
public class ThreadPoolManager {

    public static ThreadPoolManager instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService getThreadPool() {
        return executor;
    }

    public ExecutorService getSerialExecutor() {
        return serialExecutor;
    }
}
