package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import r.b0.b;
import r.b0.l_2;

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
	@l_2("user.aspx")
	Observable<String> queryAccount(@b("option") String option, @b("type") String type);

	/**
	 * 验证手机号及验证码
	 */
	@MessageAnnotation
	@l_2("user.aspx")
	Observable<String> verifyPhoneBinding(@b("option") String option, @b("type") String type, @b("cellNumber") String number, @b("cellVerificationCode") String code);

	/**
	 * 第三方账号绑定跑步账号
	 */
	@MessageAnnotation
	@l_2("user.aspx")
	Observable<String> bindOpenAccount(@b("option") String option, @b("type") String pType, @b("openid") String openID, @b("token") String pToken, @b("unionId") String unionID);

	/**
	 * 第三方账号解除绑定跑步账号
	 */
	@MessageAnnotation
	@l_2("user.aspx")
	Observable<String> unbindDevice(@b("option") String option, @b("type") String type, @b("duid") String duid, @b("token") String token);
}
