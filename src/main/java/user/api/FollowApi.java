package user.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.user.bean.FriendV3;

import api.meta.DataAnnotation;
import api.meta.MessageAnnotation;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

import rx.Observable;

/**
 * 关注接口
 */
@PriradexHost(PriradexHost.Host.follow)
public interface FollowApi {
	/**
	 * 获取关注列表
	 *
	 * @param qryType 查询关注列表类型
	 */
	@POST("follow/list")
	Observable<List<FriendV3>> getFollowList(@Field("qryType") int qryType);

	/**
	 * 传递时间来获取关注列表
	 *
	 * @param lastDateline 要获取关注的开始的基准时间戳，也可直接看做 offset
	 * @param qryType      查询关注列表类型
	 */
	@POST("follow/list")
	Observable<List<FriendV3>> getFollowListByDateline(@Field("lastDateline") long lastDateline, @Field("qryType") int qryType);

	/**
	 * 获取一批用户的关注状态
	 *
	 * @param toUids 用户id例如：1,2,3
	 */
	@POST("/follow/follow-statuses")
	Observable<List<UserFollowStatus>> getFollowStatuses(@Field("toUids") String toUids);

	/**
	 * 获取与目标用户的关注状态
	 *
	 * @param toUid 目标用户id
	 */
	@DataAnnotation("data/followStatus")
	@GET("/follow/follow-status")
	Observable<Integer> getFollowStatus(@Field("toUid") int toUid);

	/**
	 * 关注指定用户
	 *
	 * @param toUid 指定用户的id
	 * @return 关注后的后台状态
	 */
	@DataAnnotation("data/followStatus")
	@POST("/follow/follow")
	Observable<Integer> follow(@Field("toUid") int toUid);

	/**
	 * 取消关注指定用户
	 *
	 * @param toUid 指定用户的id
	 */
	@POST("/follow/unfollow")
	@MessageAnnotation
	Observable<String> unfollow(@Field("toUid") int toUid);

	/**
	 * 搜索用户
	 *
	 * @param keyword 搜索关键字
	 * @return 搜索的结果
	 */
	@POST("/follow/search")
	Observable<List<FriendV3>> searchFollowers(@Field("keyword") String keyword);

	/**
	 * 加载关注和粉丝总览
	 *
	 * @param targetUid 目标用户的id
	 * @return 关注和粉丝总览
	 */
	@GET("/follow/total")
	Observable<FollowTotal> getFollowTotal(@Field("targetUid") int targetUid);

	/**
	 * 导入关注
	 *
	 * @param importType 导入类型
	 */
	@POST("follow-import/import")
	Observable<Integer> importFollows(@Field("importType") int importType);

}
