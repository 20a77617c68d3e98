/*
 * Declares one call, routed by its MethodDescription path, whose Observable yields the user's
 * current count of consecutive running weeks.
 */
package app.badge.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MethodDescription;

import rx.Observable;

@PriradexHost(PriradexHost.Host.u)
public interface RunWeeksApi {

    /**
     * 获取当前连续跑的周数
     * @return 周数
     */
    @MethodDescription("user/run/currentweeks")
    Observable<Integer> currentWeeks();
}
