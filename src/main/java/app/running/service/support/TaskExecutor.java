/*
 * Lazily creates a single process-wide instance using double-checked locking; because instance is
 * volatile, other threads see the object only once it is fully built.
 */
package app.running.service.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executor of the running service: one cached thread pool for the whole process.
 */
public class TaskExecutor {
    public static volatile TaskExecutor instance;

    /**
     * Idle threads are reused, and a new thread is started whenever none is free.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The Future from submit is dropped, so an exception thrown by the task stays inside it
     * instead of reaching the thread's handler as it does with execute.
     */
    public void runAsync(Runnable runnable) {
        executor.submit(runnable);
    }
}
