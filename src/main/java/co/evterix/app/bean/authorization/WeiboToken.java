/*
 * WeiboToken adds a Weibo duid alongside the access token, which it passes to the ThirdPartToken
 * constructor.
 */
package co.evterix.app.bean.authorization;

public class WeiboToken extends ThirdPartToken {

    public String duid;

    public WeiboToken(String duid, String access_token) {
        super(access_token);
        this.duid = duid;
    }


    public String getDuid() {
        return duid;
    }

}
