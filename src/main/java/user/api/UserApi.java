package user.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.BindBean;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * Both password-reset calls share one endpoint and differ only in the fields sent: mail alone, or
 * cell number, verification code and new password.
 */
@PriradexHost(PriradexHost.Host.api)
public interface UserApi {

	/**
	 * 通过邮箱重置密码
	 */
	@e("resetpwd.aspx")
	@MessageAnnotation
	public Observable<String> resetPasswordByMail(@b("mail") String mail);

	/**
	 * 通过手机验证码重置密码
	 */
	@e("resetpwd.aspx")
	@MessageAnnotation
	public  Observable<String> resetPasswordByPhone(@b("cellNumber")String cellNumber, @b("cellVerificationCode")String cellVerificationCode, @b("pwd")String pwd);

	/**
	 * The only call here returning a bean rather than a message string.
	 */
	@l_2("user/getbindings")
	@MethodMarker
	public Observable<BindBean> getBindings();

}
