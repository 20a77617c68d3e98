/*
 * Four calls on the mission-tagged host, all with relative paths under mission/: one GET that
 * emits a list of Mission items and three POSTs. Of the POSTs, only receivePoint and
 * updateSignAlert send a field, and sign sends none. updateSignAlert sends isAlert as an int
 * rather than a boolean and emits a plain String, unlike the typed results of the other calls.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.mission.Mission;
import co.evterix.middleware.bean.mission.MissionGetPoint;
import co.evterix.middleware.bean.mission.MissionSign;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.mission)
public interface MissionApi {

    /**
     * 获取奖励任务列表
     */
    @retrofit2.http.GET("mission/getMissionList")
    Observable<List<Mission>> getMissionList();

    /**
     * 领取奖励的任务
     *
     * @param missionId 任务id
     */
    @retrofit2.http.POST("mission/receivePoint")
    Observable<MissionGetPoint> receivePoint(@retrofit2.http.Field("missionId") int missionId);

    /**
     * 更新签到提醒状态
     */
    @retrofit2.http.POST("mission/updateUserSignAlert")
    Observable<String> updateSignAlert(@retrofit2.http.Field("isAlert") int isAlert);

    /**
     * 签到
     */
    @retrofit2.http.POST("mission/sign")
    Observable<MissionSign> sign();
}
