/*
 * Fills in the parameters of an account-binding call to user.aspx, on a different base URL from
 * the crew requests, picked by the test-server setting. bind only puts parameters; it never calls
 * execute, so the caller must send the request afterwards.
 */
package crew.api;

import crew.api.base.BaseRequest2;

public class UserBindRequest extends BaseRequest2 {

    public void bind(String openId, String token, String unionId, String type) {
        putParam("option", "bind");
        // The type chooses which parameter keys carry openId and token. An unrecognised type sends
        // only option and type.
        if ("mail".equals(type)) {
            putParam("mail", openId);
        } else if ("cell".equals(type)) {
            // For phone binding, openId holds the number and token holds the verification code.
            putParam("cellNumber", openId);
            putParam("cellVerificationCode", token);
        } else if ("weibo".equals(type) || "weibov2".equals(type)) {
            putParam("duid", openId);
            putParam("token", token);
            // both weibo types are sent as weibov2
            type = "weibov2";
        } else if ("weixin".equals(type) || "qq".equals(type)) {
            putParam("openid", openId);
            putParam("token", token);
            // A null unionId is left out by putParam, not sent empty.
            putParam("unionId", unionId);
        }
        // Put last so that weibo is already rewritten to weibov2.
        putParam("type", type);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "user.aspx";
    }

    public String getBaseUrl() {
        return isTestServer2() ? "https://api-test.stridehub.example/" : "https://api.stridehub.example/";
    }

}
