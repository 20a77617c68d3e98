package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 账号信息相关
 * Url：user.aspx
 */
@PriradexHost(PriradexHost.Host.api)
public interface UserAccountApi {
	/**
	 * 查询手机注册帐号
	 */
	@MessageAnnotation
	@POST("user.aspx")
	Observable<String> queryAccount(@Field("option") String option, @Field("type") String type);

	/**
	 * 验证手机号及验证码
	 */
	@MessageAnnotation
	@POST("user.aspx")
	Observable<String> verifyPhoneBinding(@Field("option") String option, @Field("type") String type, @Field("cellNumber") String number, @Field("cellVerificationCode") String code);

	/**
	 * 第三方账号绑定跑步账号
	 */
	@MessageAnnotation
	@POST("user.aspx")
	Observable<String> bindOpenAccount(@Field("option") String option, @Field("type") String pType, @Field("openid") String openID, @Field("token") String pToken, @Field("unionId") String unionID);

	/**
	 * 第三方账号解除绑定跑步账号
	 */
	@MessageAnnotation
	@POST("user.aspx")
	Observable<String> unbindDevice(@Field("option") String option, @Field("type") String type, @Field("duid") String duid, @Field("token") String token);
}
