package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.user.api.LevelUser;
import co.evterix.app.bean.user.api.UserInList;
import co.evterix.app.domain.UserInfo;

import api.meta.DataAnnotation;
import api.meta.MessageAnnotation;

import r.b0.b;
import r.b0.l_2;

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
	@l_2(value = "usernote.aspx")
	@MessageAnnotation("msg")
	Observable<String> updateRemark(@b("touid") int touid, @b("remark") String remark);

	/*
	 * 获取关注用户信息列表:含有备注
	 * */
	@l_2(value = "user.aspx")
	@MessageAnnotation("user")
	Observable<String> getUserByOption(@b("option") String pUser, @b("to") String toUid);

	/*
	 * 根据用户id获取指定的用户的信息
	 * */
	@l_2(value = "user.aspx")
	@MessageAnnotation("user")
	Observable<String> getUserByTouid(@b("option") String pUser, @b("touid") int touid);

	/*
	 * 获取关注用户信息列表:不含备注
	 * */
	@l_2(value = "/user/info/list")
	Observable<List<UserInfo>> getUserInfoList(@b("uids") String toUids);

	/*
	 * 获取U币排行相关信息列表
	 * */
	@DataAnnotation(value = "users")
	@l_2(value = "user.aspx")
	Observable<List<LevelUser>> getLevelUsers(@b("option") String pUsnote);

	/*
	 * 获取用户列表
	 * @param ids 逗号分隔的用户id的列表
	 * */
	@l_2(value = "/user/info/list")
	Observable<List<UserInList>> getUsersByUids(@b("uids") String ids);
}
