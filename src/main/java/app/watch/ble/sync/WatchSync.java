package app.watch.ble.sync;

import co.evterix.app.watch.model.DataInfo;

import watch.sync.SyncCallback;

/**
 * 对体育手表进行同步的公共接口
 */
public interface WatchSync {
    /**
     * 清理资源
     */
    void close();

    /**
     * 连接手表
     *
     * @param callback 连接后的回调方法, 返回连接后的设备信息
     */
    void connect2(SyncCallback callback);

    /**
     * 加载所有的运动记录概要信息
     *
     * @param callback 加载后的回调方法, 返回所有的运动记录概要信息
     */
    void loadSummaries(SyncCallback callback);

    /**
     * 加载指定的运动记录
     */
    void loadTrack(DataInfo info, SyncCallback callback);
}
