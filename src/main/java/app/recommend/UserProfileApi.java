package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

/**
 * 获取及更新用户详细信息
 * Url：user.aspx
 */
@PriradexHost(PriradexHost.Host.api)
public interface UserProfileApi {

	/**
	 * 获取选定的用户的详细信息
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	public Observable<String> queryUserByTouid(@b("option") String pUrl, @b("touid") int touid);

	/**
	 * 修改昵称
	 *
	 * @param nick 昵称
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateNick(@b("option") String option, @b("nick") String nick);

	/**
	 * Every call here posts to user.aspx; the option argument picks the operation, so it must
	 * match the field set being sent.
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateFaceUrl(@b("option") String option, @b("faceurl") String faceurl);

	/**
	 * 修改个人详细信息
	 *
	 * @param nick     昵称
	 * @param birthday 生日
	 * @param gender   性别
	 * @param province 省
	 * @param city     市
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateProfile(@b("option") String option, @b("nick") String nick, @b("birthday") String birthday, @b("gender") int gender,
	                                 @b("province") String province, @b("city") String city);

	/**
	 * 修改密码
	 *
	 * @param oldpwd 旧密码
	 * @param newpwd 新密码
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> changePassword(@b("option") String option, @b("oldpwd") String oldpwd, @b("newpwd") String newpwd);

	/**
	 * 更新所在地
	 *
	 * @param province 省
	 * @param city     市
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateRegion(@b("option")String puser, @b("province")String province, @b("city")String city);

	/**
	 * 更新生日
	 *
	 * @param pBrithday 生日
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateBirthday(@b("option")String puser, @b("birthday")String pBrithday);

	/**
	 * 更新身高体重
	 *
	 * @param height  身高
	 * @param weight  体重
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateHeightWeight(@b("option")String puser, @b("height")int height, @b("weight")int weight);

	/**
	 * 更新性别体重
	 *
	 * @param genter  性别
	 * @param weight  体重
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateGenderWeight(@b("option")String puser, @b("gender")int genter, @b("weight")int weight);

	/**
	 * 更新身高
	 *
	 * @param height  身高
	 */
	@MethodMarker
	@MessageAnnotation
	@l_2(value = "user.aspx")
	Observable<String> updateHeight(@b("option")String puser, @b("height")int height);

}
