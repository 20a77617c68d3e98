/*
 * Declares the two phone verification calls: asking for a code to be sent to a phone number, and
 * checking that number together with the typed code, which yields a VerifyPhoneResult.
 */
package user.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.VerifyPhoneResult;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both calls go to the PriradexHost api host; only the code request returns a plain message
 * string.
 */
@PriradexHost(PriradexHost.Host.api)
public interface PhoneVerificationApi {
	/**
	 * 请求发送验证码
	 *
	 * @param phoneNumber 手机号
	 * @return 验证码发送结果
	 */
	@POST("/phone/getVerificationCode")
	@MessageAnnotation
	Observable<String> requestVerificationCode(@Field("phoneNumber") String phoneNumber);

	/**
	 * 检查验证码的合法性
	 *
	 * @param phoneNumber 手机号
	 * @param otp         验证码
	 * @return 验证结果
	 */
	@GET("/validate/otp")
	@MethodMarker
	Observable<VerifyPhoneResult> validateOtp(@Field("cellNumber") String phoneNumber, @Field("oneTimePassword") String otp);
}
