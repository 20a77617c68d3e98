/*
 * Builds account requests on top of BaseApi and returns each server reply as an Observable of
 * JSONObject. The requests cover verification code, nickname check, logins, logout and
 * registration. Most methods fill a RequestParams from newParams and pass it, with a buildUrl
 * path, to getJson or fetchJson. The verification-code, nickname and registration calls build
 * their parameters inside an Observable.create emitter, so a failure while filling them arrives as
 * onError; they then flatMap into the request and subscribe on the io scheduler. The constructor
 * sets BaseApi's debug mode from TestEnvUtils, and getBaseUrl and getTestBaseUrl supply the two
 * base addresses.
 */
package middleware.account;

import android.text.TextUtils;

import co.evterix.app.model.helper.RequestParams;
import co.evterix.middleware.repository.AccountRepository;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;
import rx.schedulers.Schedulers;

import app.api.misc.BaseApi;
import app.core.UserInfo;
import app.http.client.UrlCache;
import app.util.TestEnvUtils;

import org.json.JSONObject;

import rx.Observable;

public class AccountRepositoryImpl extends BaseApi implements AccountRepository {

    public AccountRepositoryImpl(UserInfo userInfo, UrlCache urlCache) {
        super(userInfo, urlCache);

        this.setDebugMode(TestEnvUtils.isDebugTestServer());
    }

    /**
     * Parameters are built only when subscribed, on the io scheduler, and the single emitted
     * RequestParams is turned into the getJson request by flatMap.
     */
    public Observable<JSONObject> getVerificationCode(final String cellNumber) {
        return Observable.create(new DefaultCallbacks<RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<RequestParams> e) throws Exception {
                // An exception while building params is routed to onError instead of escaping
                // subscribe, so the subscriber sees it as a stream error.
                try {
                    RequestParams params = newParams();
                    params.put("phoneNumber", cellNumber);
                    e.onNext(params);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).flatMap(params -> getJson(buildUrl("phone/getVerificationCode"), params))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 校验可用的昵称
     *
     * @param nickName   昵称
     * @param regionFrom 城市
     */
    public Observable<JSONObject> validateNick(final String nickName, final String regionFrom) {
        // Same deferred build-then-request pattern as getVerificationCode, but the request goes
        // through fetchJson and sends nick and city.
        return Observable.create(new DefaultCallbacks<RequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<RequestParams> e) throws Exception {
                try {
                    RequestParams params = newParams();
                    params.put("nick", nickName);
                    params.put("city", regionFrom);
                    e.onNext(params);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).flatMap(params -> fetchJson(buildUrl("validate/registered/nick"), params))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<JSONObject> logout() {
        String url = buildUrl("logout.aspx");
        // No parameters are sent; the cast gives the null argument the RequestParams type for
        // overload resolution.
        return getJson(url, (RequestParams) null);
    }

    /**
     * Login calls build their parameters at call time, not on subscription, and return fetchJson's
     * Observable as is, with no subscribeOn added here.
     */
    public Observable<JSONObject> loginQq(String openId, String token) {
        String url = buildUrl("/user/login/QQ");
        RequestParams params = newParams();
        params.put("openid", openId);
        params.put("token", token);
        return fetchJson(url, params);
    }

    /**
     * Like the QQ login, but the WeChat path also sends unionId.
     */
    public Observable<JSONObject> loginWeChat(String openId, String token, String unionId) {
        String url = buildUrl("/user/login/WeChat");
        RequestParams params = newParams();
        params.put("openid", openId);
        params.put("token", token);
        params.put("unionId", unionId);
        return fetchJson(url, params);
    }

    /**
     * The Weibo path sends weibo_uid in place of openid.
     */
    public Observable<JSONObject> loginWeibo(String weiboUid, String token) {
        String url = buildUrl("/user/login/WeiBo");
        RequestParams params = newParams();
        params.put("weibo_uid", weiboUid);
        params.put("token", token);
        return fetchJson(url, params);
    }

    /**
     * The phone number goes out under the key username and the password under pwd.
     */
    public Observable<JSONObject> loginWithPassword(String cellNumber, String password) {
        String url = buildUrl("/user/login/normal");
        RequestParams params = newParams();
        params.put("username", cellNumber);
        params.put("pwd", password);
        return fetchJson(url, params);
    }

    /**
     * RegisterOnSubscribe defers buildRegisterParams until subscription; with subscribeOn(io) that
     * building runs on the io scheduler before getJson posts the result.
     */
    public Observable<JSONObject> registerAndLogin(RegisterInfo registerInfo) {
        return Observable.create(new RegisterOnSubscribe(this, registerInfo))
                .flatMap(params -> getJson(buildUrl("user/registerAndLogin"), params))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Called from RegisterOnSubscribe.subscribe. Always puts phoneNumber and identifyingCode, adds
     * each optional field only when non-empty, then emits the params once and completes. Any
     * exception is delivered through onError. Some keys differ from field names, e.g. bindtype
     * goes out as bindType and faceurl as faceUrl. A registration with only cellNumber and
     * cellVerificationCode set sends just those two keys.
     */
    public void buildRegisterParams(RegisterInfo info, ObservableEmitter e) throws Exception {
        try {
            RequestParams params = newParams();
            params.put("phoneNumber", info.cellNumber);
            params.put("identifyingCode", info.cellVerificationCode);

            // TextUtils.isEmpty treats null and "" alike, so unset fields are left out instead of
            // being sent empty.
            if (!TextUtils.isEmpty(info.weibo_uid)) {
                params.put("weibo_uid", info.weibo_uid);
            }
            if (!TextUtils.isEmpty(info.openid)) {
                params.put("openid", info.openid);
            }
            if (!TextUtils.isEmpty(info.token)) {
                params.put("token", info.token);
            }
            if (!TextUtils.isEmpty(info.unionId)) {
                params.put("unionId", info.unionId);
            }
            if (!TextUtils.isEmpty(info.bindtype)) {
                params.put("bindType", info.bindtype);
            }
            if (!TextUtils.isEmpty(info.faceurl)) {
                params.put("faceUrl", info.faceurl);
            }
            if (!TextUtils.isEmpty(info.nick)) {
                params.put("nick", info.nick);
            }
            if (!TextUtils.isEmpty(info.gender)) {
                params.put("gender", info.gender);
            }
            if (!TextUtils.isEmpty(info.province)) {
                params.put("province", info.province);
            }
            if (!TextUtils.isEmpty(info.city)) {
                params.put("city", info.city);
            }
            e.onNext(params);
            e.onComplete();
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    /**
     * Test-server base address supplied to BaseApi; getBaseUrl supplies the other one.
     */
    @Override
    public String getTestBaseUrl() {
        return "https://api-test.sportsapp.example/";
    }

    @Override
    public String getBaseUrl() {
        return "https://api.sportsapp.example/";
    }

}
