package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.mission.Mission;
import co.evterix.middleware.bean.mission.MissionGetPoint;
import co.evterix.middleware.bean.mission.MissionSign;

import java.util.List;

import rx.Observable;

/**
 * Uses the mission host.
 */
@PriradexHost(PriradexHost.Host.mission)
public interface MissionApi {

    /**
     * 获取奖励任务列表
     */
    @r.b0.e("mission/getMissionList")
    Observable<List<Mission>> getMissionList();

    /**
     * 领取奖励的任务
     *
     * @param missionId 任务id
     */
    @r.b0.l_2("mission/receivePoint")
    Observable<MissionGetPoint> receivePoint(@r.b0.b("missionId") int missionId);

    /**
     * 更新签到提醒状态
     */
    @r.b0.l_2("mission/updateUserSignAlert")
    Observable<String> updateSignAlert(@r.b0.b("isAlert") int isAlert);

    /**
     * 签到
     */
    @r.b0.l_2("mission/sign")
    Observable<MissionSign> sign();
}
