/*
 * Backs the account screens. Each action method starts an Rx request (verification code,
 * registration, nickname check, platform or password login, profile edits, platform authorization)
 * and reports the outcome into one of five lazily created MutableLiveData holders as a Result2
 * success, failure message or numbered result. Registration and every login route go through
 * handleLoginResult, which sorts responses into new-account, plain-success and code-200 cases.
 * Profile edits go through refreshUserInfo, which updates the shared IMyInfo and the
 * UserExtraCache before emitting. authorize publishes a [platform name, openId, token] array, the
 * same shape that loginWith reads.
 */
package co.evterix.app.account.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.R;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.repository.AccountRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import middleware.account.AccountRepositoryImpl;
import app.core.UserManager;
import app.api.ApiFactory;
import app.user.cache.UserExtraCache;
import app.http.gson.GsonFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.livedata.Result2;
import app.rx.SafeSubscriber;
import app.util.ResourceUtils;
import app.share.ShareManager;
import app.recommend.UserProfileApi;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class AccountViewModel extends AndroidViewModel {

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Request source for editInfo and editRange; both feed their responses into refreshUserInfo.
     */
    public UserProfileApi editApi = ApiFactory.create(UserProfileApi.class);
    /**
     * Receives the UserExtra parsed from each profile-edit response in refreshUserInfo.
     */
    public UserExtraCache userCache = new UserExtraCache();

    public UserProvider2 userProvider = ProviderManager.userProvider();
    /**
     * Asks the provider on every call rather than caching, so refreshUserInfo emits whatever the
     * provider holds after update(response).
     */
    public IMyInfo getMyInfo() {
        return userProvider.getMyInfo();
    }

    /**
     * These holders stay null until their getter runs, so observers should obtain them through the
     * getters rather than reading the fields.
     */
    public MutableLiveData<Result2<JSONObject>> loginResult;
    public MutableLiveData<Result2<IMyInfo>> userInfoResult;
    public MutableLiveData<Result2<JSONObject>> jsonResult;
    public MutableLiveData<Result2<String[]>> arrayResult;

    public MutableLiveData<Result2<String>> stringResult;


    /**
     * Lazy getter: it creates the holder on first use and returns that same instance until
     * clearResults nulls the field.
     */
    public MutableLiveData<Result2<String>> getStringResult() {
        if (stringResult == null) {
            stringResult = new MutableLiveData<>();
        }
        return stringResult;
    }

    public MutableLiveData<Result2<String[]>> getArrayResult() {
        if (arrayResult == null) {
            arrayResult = new MutableLiveData<>();
        }
        return arrayResult;
    }

    public MutableLiveData<Result2<JSONObject>> getJsonResult() {
        if (jsonResult == null) {
            jsonResult = new MutableLiveData<>();
        }
        return jsonResult;
    }

    public MutableLiveData<Result2<IMyInfo>> getUserInfoResult() {
        if (userInfoResult == null) {
            userInfoResult = new MutableLiveData<>();
        }
        return userInfoResult;
    }

    public MutableLiveData<Result2<JSONObject>> getLoginResult() {
        if (loginResult == null) {
            loginResult = new MutableLiveData<>();
        }
        return loginResult;
    }

    /**
     * Nulls stringResult, arrayResult, userInfoResult and loginResult, so the next getter call
     * creates a fresh holder; observers still attached to an old holder receive no further values.
     */
    public void clearResults() {
        stringResult = null;
        arrayResult = null;
        userInfoResult = null;
        loginResult = null;
    }

    /**
     * Requests an SMS code for the phone number and reports only the outcome through stringResult.
     */
    public void sendCode(String phone) {
        new AccountRepositoryImpl(null, null).getVerificationCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {

                    @Override
                    public void onNext(JSONObject object) {
                        // The success carries an empty string because observers only need to know
                        // that the code was sent; postValue delivers it on the main thread
                        // asynchronously.
                        getStringResult().postValue(Result2.success(""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure carries the exception message, which may be null.
                        getStringResult().postValue(Result2.failure(e.getMessage()));
                    }
                });
    }

    /**
     * Passes "phone" as info[0], so in handleLoginResult a registration that is not flagged isNew
     * always ends as a plain success, never code 200.
     */
    public void register(AccountRepository.RegisterInfo info) {
        handleLoginResult(new AccountRepositoryImpl(null, null).registerAndLogin(info),
                new String[]{"phone", info.cellNumber, info.cellVerificationCode});
    }

    /**
     * Checks the nickname with an empty second argument and passes the whole response JSON through
     * jsonResult.
     */
    public void verifyCode(String nick){
        new AccountRepositoryImpl(null, null).validateNick(nick,"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>(){
                    @Override
                    public void onNext(JSONObject object) {
                        getJsonResult().postValue(Result2.success(object));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getJsonResult().postValue(Result2.failure(e.getMessage()));
                    }
                });
    }

    /**
     * info[0] selects the route (a ShareSDK platform name or "account") and info[1], info[2] are
     * its two credentials; any other name starts no request and posts nothing.
     */
    public void loginWith(final String[] info) {
        if(info[0].equals(SinaWeibo.NAME)){
            handleLoginResult(new AccountRepositoryImpl(null, null).loginWeibo(info[1],info[2]),info);
        }else if(info[0].equals(QQ.NAME)){
            handleLoginResult(new AccountRepositoryImpl(null, null).loginQq(info[1],info[2]),info);
        }else if(info[0].equals(Wechat.NAME)){
            // WeChat login also needs the unionid that ShareSDK stored for the platform after
            // authorization.
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            String unionId   = platform.getDb().get("unionid");
            handleLoginResult(new AccountRepositoryImpl(null, null).loginWeChat(info[1],info[2],unionId),info);
        }else if(info[0].equals("account")){
            handleLoginResult(new AccountRepositoryImpl(null, null).loginWithPassword(info[1],info[2]),info);
        }
    }

    /**
     * Shared login handler: the observer distinguishes outcomes by the code in Result2 (100 for a
     * new account, 200 for a returning third-party login without is_re), by plain success, or by a
     * failure message.
     */
    public final void handleLoginResult(Observable<JSONObject> obj, final String[] info) {
        obj.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // 100 marks a newly created account
                        if(1==jsonObject.optJSONObject("data").optInt("isNew")){
                            getLoginResult().setValue(new Result2<>(jsonObject,100));
                            // The analytics calls run after the result is already set, and any
                            // exception they throw is caught here, so they cannot affect what the
                            // observer receives.
                            try {
                                new AnalyticsManager.Builder().login(jsonObject.optJSONObject("data").optJSONObject("user").optString("uid"));
                                new AnalyticsManager.Builder().buildTrackV2("register_success_app");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            // Example: info {"QQ", openId, token} with isNew 0 and is_re 0 fails
                            // every test and yields code 200, while a password login ("account")
                            // or registration ("phone") with the same response is a plain success.
                            if (TextUtils.isEmpty(info[0]) || info[0].equals("phone") || info[0].equals("account") || 1 == jsonObject.optJSONObject("data").optInt("is_re")) {
                                getLoginResult().setValue(Result2.success(jsonObject));
                                // This branch takes the uid from UserManager, not from the
                                // response as the new-account branch does.
                                new AnalyticsManager.Builder().login(String.valueOf(UserManager.getUserInfo().getUid()));
                            } else {
                                getLoginResult().setValue(new Result2<>(jsonObject,200));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // setValue is allowed here because observeOn(mainThread) delivers every
                        // callback on the main thread.
                        getLoginResult().setValue(Result2.failure(e.getMessage()));
                    }
                });
    }

    /**
     * 编辑基本信息
     */
    public void editInfo(String infoType, String value,int wellId,String phoneCode,String inviteCode) {
        refreshUserInfo(editApi.updateProfile("edit", infoType, value,wellId, phoneCode,inviteCode));
    }

    /**
     * 编辑身高体重
     */
    public void editRange(int weight, int height) {
        refreshUserInfo(editApi.updateHeightWeight("edit", height, weight));
    }

    /**
     * The request runs on the io scheduler while doOnNext, map and the subscriber run on the main
     * thread, so the IMyInfo update and cache save finish before userInfoResult changes.
     */
    public void refreshUserInfo(Observable<String> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        getMyInfo().update(response);
                        //拿出来更新userExtra
                        try {
                            // The response's "user" object is mapped to UserExtra; a missing key
                            // or a parse error is swallowed, so the caller still gets the updated
                            // IMyInfo without a cache write.
                            JSONObject obj = new JSONObject(response).getJSONObject("user");
                            UserExtra userExtra = GsonFactory.createGson().fromJson(obj.toString(), UserExtra.class);
                            getUserCache(AccountViewModel.this).saveUserExtra(userExtra);
                        } catch (Exception e) {
                        }
                    }
                })
                .map(response -> getMyInfo())
                .subscribe(new SafeSubscriber<IMyInfo>() {
                    @Override
                    public void onNext(IMyInfo info) {
                        // The emitted value comes from getMyInfo() after its update, not from the
                        // raw response string.
                        getUserInfoResult().setValue(Result2.success(info));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getUserInfoResult().setValue(Result2.failure(e.getMessage()));
                    }
                });
    }

    /**
     * Reads the credentials ShareSDK stored for the platform after authorization and returns
     * {platformName, openId, token}.
     */
    public final String[] getPlatformTokens(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        String accessToken = platform.getDb().getToken();
        String openId = platform.getDb().getUserId();
        String refresh_token=platform.getDb().get("refresh_token");
        String s="accessToken=" + accessToken + ", refresh_token="+refresh_token+", openId=" + openId;

        // For QQ the array is {QQ.NAME, openId, accessToken}; for WeChat the third slot is swapped
        // to the refresh token, which loginWith then passes to loginWeChat.
        String[] params = {platformName, openId, accessToken};
        // 微信登录使用 refresh_token 来登录
        if (platformName.equals(Wechat.NAME)) {
            params[2] = refresh_token;
        }
        return params;
    }

    /**
     * Parses a JSON array of strings; the TypeToken keeps the element type for Gson.
     */
    public List<String> parseStringList(String data){
        List<String> value = new Gson()
                .fromJson(data,
                        new TypeToken<List<String>>() {}.getType());
        return value;
    }

    /**
     * Runs the ShareSDK authorization flow and, once it succeeds, publishes the stored platform
     * tokens through arrayResult.
     */
    public void authorize(final String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        new ShareManager().authorizeObservable(platform)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Platform>() {
                    @Override
                    public void onNext(Platform o) {
                        getArrayResult().setValue(Result2.success(queryPlatformInfo(AccountViewModel.this, platformName)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Builds a user-facing message that names the platform's account type; an
                        // unknown platform gets the same template with an empty name.
                        String msg = "";

                        if (SinaWeibo.NAME.equals(platformName)) {
                            msg = ResourceUtils.getString(R.string.request_authorization_fail, ResourceUtils.getString(R.string.weibo_account));
                        } else if (QQ.NAME.equals(platformName)) {
                            msg = ResourceUtils.getString(R.string.request_authorization_fail, ResourceUtils.getString(R.string.qq_account));
                        } else if (Wechat.NAME.equals(platformName)) {
                            msg = ResourceUtils.getString(R.string.request_authorization_fail, ResourceUtils.getString(R.string.weixin_account));
                        } else {
                            msg = ResourceUtils.getString(R.string.request_authorization_fail, "");
                        }
                        getArrayResult().setValue(Result2.failure(msg));
                    }
                });
    }

    /**
     * Static delegates that the anonymous subscribers call with AccountViewModel.this.
     */
    public static UserExtraCache getUserCache(AccountViewModel accountViewModel) {
        return accountViewModel.userCache;
    }

    public static String[] queryPlatformInfo(AccountViewModel accountViewModel, String platformName) {
        return accountViewModel.getPlatformTokens(platformName);
    }
}
