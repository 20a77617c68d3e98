package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

/**
 * 用户举报相关
 */
@PriradexHost(PriradexHost.Host.u)
public interface UserReportApi {

	/**
	 * Posted to the u host with the target uid, a report type, a function type and an id string.
	 */
	@l_2(value = "user-reports")
	@MessageAnnotation
	Observable<String> reportUser(@b("target_uid") int uid, @b("type") int type, @b("func_type") int funcType, @b("id") String id);

}
