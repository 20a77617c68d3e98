/*
 * View contract that shows the Weibo binding state as an int flag plus an account name.
 */
package app.user.view;

public interface WeiboBindView {
	void showWeiboBind(int flag, String weiboName);
}
