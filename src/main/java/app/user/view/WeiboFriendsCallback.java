/*
 * WeiboFriendsPresenter calls this on the main thread with a page of Weibo users or the ids of a
 * successful invite.
 */
package app.user.view;

import co.evterix.user.bean.WeiboUsersResult;

public interface WeiboFriendsCallback {

	void showWeiboUsers(WeiboUsersResult result);

	void onInviteSuccess(int shuid, String dweiboId);
}
