package app.recommend;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.POST;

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
	@POST(value = "user.aspx")
	public Observable<String> queryUserByTouid(@Field("option") String pUrl, @Field("touid") int touid);

	/**
	 * 修改昵称
	 *
	 * @param nick 昵称
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateNick(@Field("option") String option, @Field("nick") String nick);

	/**
	 * Every call here posts to user.aspx; the option argument picks the operation, so it must
	 * match the field set being sent.
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateFaceUrl(@Field("option") String option, @Field("faceurl") String faceurl);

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
	@POST(value = "user.aspx")
	Observable<String> updateProfile(@Field("option") String option, @Field("nick") String nick, @Field("birthday") String birthday, @Field("gender") int gender,
	                                 @Field("province") String province, @Field("city") String city);

	/**
	 * 修改密码
	 *
	 * @param oldpwd 旧密码
	 * @param newpwd 新密码
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> changePassword(@Field("option") String option, @Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd);

	/**
	 * 更新所在地
	 *
	 * @param province 省
	 * @param city     市
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateRegion(@Field("option")String puser, @Field("province")String province, @Field("city")String city);

	/**
	 * 更新生日
	 *
	 * @param pBrithday 生日
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateBirthday(@Field("option")String puser, @Field("birthday")String pBrithday);

	/**
	 * 更新身高体重
	 *
	 * @param height  身高
	 * @param weight  体重
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateHeightWeight(@Field("option")String puser, @Field("height")int height, @Field("weight")int weight);

	/**
	 * 更新性别体重
	 *
	 * @param genter  性别
	 * @param weight  体重
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateGenderWeight(@Field("option")String puser, @Field("gender")int genter, @Field("weight")int weight);

	/**
	 * 更新身高
	 *
	 * @param height  身高
	 */
	@MethodMarker
	@MessageAnnotation
	@POST(value = "user.aspx")
	Observable<String> updateHeight(@Field("option")String puser, @Field("height")int height);

}
