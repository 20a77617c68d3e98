/*
 * Declares the operations of a media player wrapper: data source access, the lifecycle calls from
 * prepare through release and resume, mute, a MediaPlayerWrapper listener and a state query. The
 * interface sets no call order itself.
 */
package player.api;

import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper;

public interface PlayerController {

    /**
     * 设置数据源
     */
    void setDataSource(String url);

    /**
     * 获取当前数据源
     */
    String getDataSource();

    /**
     * 准备滴了
     */
    void prepare();

    /**
     * 开播
     */
    void start();

    void pause();

    void stop();

    void reset();

    /**
     * 释放播放器
     */
    void release();

    void resume();

    /**
     * 设置静音
     *
     * @param muted true表示静音
     */
    void setMuted(boolean muted);

    /**
     * 监听器设置
     */
    void setListener(MediaPlayerWrapper.Listener listener);

    /**
     * 状态获取
     */
    MediaPlayerWrapper.State getCurrentState();
}
