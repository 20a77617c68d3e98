/*
 * QQToken pairs a QQ openid with the access token, which it hands to the ThirdPartToken
 * constructor.
 */
package co.evterix.app.bean.authorization;

public class QQToken extends ThirdPartToken {

    public String openid;

    public QQToken(String openid, String access_token) {
        super(access_token);
        this.openid = openid;
    }


    public String getOpenid() {
        return openid;
    }

}
