/*
 * Declares one Retrofit POST to user-reports that files a report about another user.
 */
package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户举报相关
 */
@PriradexHost(PriradexHost.Host.u)
public interface UserReportApi {

	/**
	 * Sends the target user id, report type, func_type and an id string as form fields, and
	 * returns a String.
	 */
	@POST(value = "user-reports")
	@MessageAnnotation
	Observable<String> reportUser(@Field("target_uid") int uid, @Field("type") int type, @Field("func_type") int funcType, @Field("id") String id);

}
