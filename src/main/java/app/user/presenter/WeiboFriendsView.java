/*
 * Presenter contract for inviting Weibo users and loading pages of them, extending Unsubscribable.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface WeiboFriendsView extends Unsubscribable {
	void inviteWeiboUser(int shuid, String weiboId);
	void loadWeiboUsers(int page);
}
