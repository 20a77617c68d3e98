/*
 * WechatToken adds a WeChat openid to the access token that is passed on to ThirdPartToken.
 */
package co.evterix.app.bean.authorization;

public class WechatToken extends ThirdPartToken{

	public String openid;

	public WechatToken(String openid, String access_token) {
		super(access_token);
		this.openid = openid;
	}

	public String getOpenid() {
		return openid;
	}

}
