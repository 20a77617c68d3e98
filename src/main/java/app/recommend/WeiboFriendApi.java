package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.WeiboUsersResult;

import api.meta.DataAnnotation;
import api.meta.MessageAnnotation;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import rx.Observable;

/**
 * 读取新浪微博好友
 */
@PriradexHost(PriradexHost.Host.api)
public interface WeiboFriendApi {

	/**
	 * 获取微博好友中的跑步帐号用户
	 */
	@SyncMethodAnnotation("weiboFriends.aspx")
	@DataAnnotation("datas")
	Observable<WeiboUsersResult> weiboUser(@ParamAnnotation("page") int page);


	/**
	 * 邀请微博帐号
	 */
	@SyncMethodAnnotation("weiBoInvite.aspx")
	@MessageAnnotation("msg")
	public Observable<String> inviteWeiboUser(@ParamAnnotation("duid") int weiboUid, @ParamAnnotation("dnick") String weiboNickName);
}
