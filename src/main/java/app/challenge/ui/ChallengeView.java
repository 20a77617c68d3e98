package app.challenge.ui;

import co.evterix.app.bean.LocationBean;

import app.base.Unsubscribable;

public interface ChallengeView extends Unsubscribable {

    /**
     * 倒计时
     *
     * @param duration 持续时间，0-duration
     */
    void startCountdown(int duration);

    /**
     * 签到
     *
     * @param cid    挑战 id
     * @param taskId 任务 id
     */
    void signIn(int cid, int taskId, float lat, float lng);

    /**
     * 更新定位信息
     *
     * @param current       当前位置
     * @param targetLat     纬度
     * @param targetLng     经度
     * @param maxMeters     签到的最大距离
     * @param shouldUpdateUI 是否更新 UI
     */
    void onLocationUpdate(LocationBean current, float targetLat, float targetLng, float maxMeters, boolean shouldUpdateUI);
}
