package app.api;

import co.evterix.app.bean.WechatInfoResp;
import co.evterix.app.bean.WechatTokenResp;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The WeChat open platform's sign-in calls: the access token for a sign-in code, then the user's
 * profile.
 */
public interface WechatApi {

    @GET("/sns/oauth2/access_token")
    Observable<WechatTokenResp> getAccessToken(@Query("appid") String appid,
                                               @Query("secret") String secret,
                                               @Query("code") String code,
                                               @Query("grant_type") String grantType);

    @GET("/sns/userinfo")
    Observable<WechatInfoResp> getUserInfo(@Query("access_token") String accessToken,
                                           @Query("openid") String openid);
}
