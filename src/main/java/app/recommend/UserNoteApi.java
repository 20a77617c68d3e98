package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.user.api.LevelUser;
import co.evterix.app.bean.user.api.UserInList;
import co.evterix.app.domain.UserInfo;

import api.meta.DataAnnotation;
import api.meta.MessageAnnotation;

import retrofit2.http.Field;
import retrofit2.http.POST;

import java.util.List;

import rx.Observable;

/**
 * 关注备注及用户信息
 * Url：usernote.aspx, user.aspx
 */
@PriradexHost(PriradexHost.Host.api)
public interface UserNoteApi {
	/**
	 * 更新关注备注
	 *
	 * @param remark 备注
	 */
	@POST(value = "usernote.aspx")
	@MessageAnnotation("msg")
	Observable<String> updateRemark(@Field("touid") int touid, @Field("remark") String remark);

	/*
	 * 获取关注用户信息列表:含有备注
	 * */
	@POST(value = "user.aspx")
	@MessageAnnotation("user")
	Observable<String> getUserByOption(@Field("option") String pUser, @Field("to") String toUid);

	/*
	 * 根据用户id获取指定的用户的信息
	 * */
	@POST(value = "user.aspx")
	@MessageAnnotation("user")
	Observable<String> getUserByTouid(@Field("option") String pUser, @Field("touid") int touid);

	/*
	 * 获取关注用户信息列表:不含备注
	 * */
	@POST(value = "/user/info/list")
	Observable<List<UserInfo>> getUserInfoList(@Field("uids") String toUids);

	/*
	 * 获取U币排行相关信息列表
	 * */
	@DataAnnotation(value = "users")
	@POST(value = "user.aspx")
	Observable<List<LevelUser>> getLevelUsers(@Field("option") String pUsnote);

	/*
	 * 获取用户列表
	 * @param ids 逗号分隔的用户id的列表
	 * */
	@POST(value = "/user/info/list")
	Observable<List<UserInList>> getUsersByUids(@Field("uids") String ids);
}
