/*
 * Loads a user record by id from the profile API on a thread-pool thread. The response is saved
 * into the provider's own-profile object, the UserExtraCache and the UserLevelManager, and then a
 * MyInfoLoadedEvent is posted. The provider's profile is then passed to the listener on the main
 * thread. No progress or error display is handled here beyond what SafeSubscriber does.
 */
package app.user.info;

import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.UserExtra;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.user.cache.UserExtraCache;
import app.user.cache.UserLevelManager;
import app.http.gson.GsonFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.model.holder.ids.MyInfoLoadedEvent;
import app.rx.SafeSubscriber;
import app.util.ThreadPoolManager;
import app.recommend.UserProfileApi;
import app.user.callback.MyInfoListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<MyInfoListener> implements UserInfoView {
    public MyInfoListener infoView;
    public UserExtraCache userCache;
    public UserLevelManager runLevelStore;
    public UserProfileApi userApi;
    public UserProvider2 myInfoProvider;

    public UserInfoPresenter(MyInfoListener infoView) {
        super(infoView);
        this.infoView = infoView;
        userCache = new UserExtraCache();
        runLevelStore = new UserLevelManager();
        userApi = ApiFactory.create(UserProfileApi.class);
        myInfoProvider = ProviderManager.userProvider();
    }

    public void loadUserInfo(int uid) {
        // Ids of zero or below return at once, with no request and no listener call.
        if (uid <= 0) {
            return;
        }

        userApi.queryUserByTouid("info", uid)
                .doOnNext(s -> {
                    // Saving happens before the map step, so the listener receives the profile as
                    // it stands after this response.
                    getMyInfo().save(s);
                    // The cache and level writes are best effort: if parsing fails partway, the
                    // remaining writes are skipped, but the event below is still posted.
                    try {
                        JSONObject user = new JSONObject(s).getJSONObject("user");
                        UserExtra userExtra = GsonFactory.createGson().fromJson(user.toString(), UserExtra.class);
                        userCache.saveUserExtra(userExtra);
                        // optString and optLong give an empty string and 0 when these fields are
                        // absent.
                        runLevelStore.saveLevel(uid, user.optString("userrunlevel"), user.optLong("userrunlevelachievedtime"));
                    } catch (Exception ignore) {

                    }
                    // 发生数据变更事件
                    EventBus.getDefault().post(new MyInfoLoadedEvent());
                })
                .map(userDetail -> getMyInfo())
                .subscribeOn(Schedulers.from(ThreadPoolManager.getInstance().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<IMyInfo>() {
                    @Override
                    public void onNext(IMyInfo myInfo) {
                        infoView.onMyInfo(myInfo);
                    }
                });
    }

    public IMyInfo getMyInfo() {
        return myInfoProvider.getMyInfo();
    }
}
