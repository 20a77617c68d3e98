package user.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.VerifyPhoneResult;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * Sending a code and checking it are separate calls; validation sends the number as cellNumber and
 * the code as oneTimePassword.
 */
@PriradexHost(PriradexHost.Host.api)
public interface PhoneVerificationApi {
	/**
	 * 请求发送验证码
	 *
	 * @param phoneNumber 手机号
	 * @return 验证码发送结果
	 */
	@l_2("/phone/getVerificationCode")
	@MessageAnnotation
	Observable<String> requestVerificationCode(@b("phoneNumber") String phoneNumber);

	/**
	 * 检查验证码的合法性
	 *
	 * @param phoneNumber 手机号
	 * @param otp         验证码
	 * @return 验证结果
	 */
	@e("/validate/otp")
	@MethodMarker
	Observable<VerifyPhoneResult> validateOtp(@b("cellNumber") String phoneNumber, @b("oneTimePassword") String otp);
}
