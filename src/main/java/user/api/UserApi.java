/*
 * Declares account calls: resetting a password by mail address, or by phone number plus
 * verification code and new password, both against resetpwd.aspx, and fetching the account
 * bindings.
 */
package user.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.BindBean;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface UserApi {

	/**
	 * 通过邮箱重置密码
	 */
	@GET("resetpwd.aspx")
	@MessageAnnotation
	public Observable<String> resetPasswordByMail(@Field("mail") String mail);

	/**
	 * 通过手机验证码重置密码
	 */
	@GET("resetpwd.aspx")
	@MessageAnnotation
	public  Observable<String> resetPasswordByPhone(@Field("cellNumber")String cellNumber, @Field("cellVerificationCode")String cellVerificationCode, @Field("pwd")String pwd);

	/**
	 * Sends no fields and returns a BindBean rather than a message string.
	 */
	@POST("user/getbindings")
	@MethodMarker
	public Observable<BindBean> getBindings();

}
