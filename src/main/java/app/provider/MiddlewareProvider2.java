/*
 * Declares binding to an Activity and access to a PlaybackController for stopping or pausing
 * media.
 */
package app.provider;

import android.app.Activity;

import app.provider.task.PlaybackController;

public interface MiddlewareProvider2 {

    /**
     * 绑定活动
     */
    void bindActivity(Activity activity);

    /**
     * 获取media控制台
     */
    PlaybackController getMediaController();
}
