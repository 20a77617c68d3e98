/*
 * Single-method callback run through onTaskRun; AppProvider hands one out.
 */
package app.provider.task;

public interface TaskCallback {
    void onTaskRun();
}
