/*
 * Declares a single parameterless call whose result is an Integer status, delivered through an
 * RxJava Observable.
 */
package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MethodDescription;

import rx.Observable;

@PriradexHost(PriradexHost.Host.u)
public interface RealNameApi {
	// 获取实名认证状态
	@MethodDescription("user/checkRealNameVerification")
	Observable<Integer> getUserRealName();
}
