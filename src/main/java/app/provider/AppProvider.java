/*
 * Declares app-wide calls: clearing data, storing a sync time, fetching a run record as an RxJava
 * Single by session id, a running check, a feed-message signal and a TaskCallback.
 */
package app.provider;

import co.evterix.app.domain.RunRecord;

import app.provider.task.TaskCallback;

import rx.Single;

public interface AppProvider {

    /**
     * 清除数据
     */
    void clearData();

    /**
     * 设置服务器同步时间
     */
    void setSyncTime(long syncTime);

    /**
     * 异步获取跑步记录
     */
    Single<RunRecord> fetchRunRecord(int sessionId);

    /**
     * 任务控制
     */
    TaskCallback getTaskController();

    /**
     * 是否正在跑步
     */
    boolean isRunning();

    /**
     * 通知有新的动态消息
     */
    void notifyFeedMessage();

    // the name other callers use

    default TaskCallback getTaskCallback() {
        // Alias that returns whatever getTaskController returns.
        return getTaskController();
    }
}
