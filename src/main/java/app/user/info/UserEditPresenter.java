/*
 * Sends one profile change at a time to the profile API and refreshes local state from the
 * response before reporting back. Each public edit method only chooses the API call. commitEdit
 * shows a progress message, runs the request, writes the raw response into the provider's profile
 * and stores the response's "user" object in UserExtraCache. It then passes the provider's profile
 * to the callback on the main thread. On error it cancels the progress and shows the exception
 * message as a toast.
 */
package app.user.info;

import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.UserExtra;
import co.evterix.user.R;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.user.cache.UserExtraCache;
import app.http.gson.GsonFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.rx.SafeSubscriber;
import app.loading.LoadingView;
import app.util.PackageInfoUtils;
import app.recommend.UserProfileApi;
import app.user.callback.MyInfoCallback;

import org.json.JSONObject;

import rx.Observable;

public class UserEditPresenter implements UserEditor {
    public MyInfoCallback editCallback;
    public LoadingView loadingView;
    public UserExtraCache userCache;
    public UserProfileApi userApi;
    public UserProvider2 myInfoProvider;

    public UserEditPresenter(MyInfoCallback editCallback, LoadingView loadingView) {
        this.editCallback = editCallback;
        this.loadingView = loadingView;

        userCache = new UserExtraCache();
        userApi = ApiFactory.create(UserProfileApi.class);
        myInfoProvider = ProviderManager.userProvider();
    }

    public void editIntValue(int value) {
        Observable<String> updateInfo = userApi.updateHeight("edit", value);
        commitEdit(updateInfo);
    }

    public void editTextValue(String value) {
        Observable<String> updateInfo = userApi.updateBirthday("edit", value);
        commitEdit(updateInfo);
    }

    /**
     * Passes the value unchanged to updateFaceUrl.
     */
    public void editTextValueEncoded(String value) {
        Observable<String> updateInfo = userApi.updateFaceUrl("edit", value);
        commitEdit(updateInfo);

    }

    public void editTextValueRaw(String value) {// 昵称修改
        Observable<String> updateInfo = userApi.updateNick("edit", value);
        commitEdit(updateInfo);
    }

    /**
     * Sends both ints together in a single updateGenderWeight request.
     */
    public void editIntPair(int key, int value) {
        Observable<String> updateInfo = userApi.updateGenderWeight("edit", key, value);
        commitEdit(updateInfo);
    }

    public void editTextPair(String s1, String s2) {
        Observable<String> updateInfo = userApi.updateRegion("edit", s1, s2);
        commitEdit(updateInfo);
    }

    @Override
    public void editUser(String oldPass, String newPass) {
        // Both passwords go through PackageInfoUtils.encode before the request, so the server
        // receives the encoded values.
        oldPass = PackageInfoUtils.encode(oldPass);
        newPass = PackageInfoUtils.encode(newPass);
        commitEdit(userApi.changePassword("edit", oldPass, newPass));
    }

    public final void commitEdit(Observable<String> observable) {
        // The progress message is shown before the request starts; both the success path and the
        // error path cancel it.
        loadingView.showProgressById(R.string.user_edit_committing_modify, true);
        observable
                .doOnNext((response) -> {
                    // The profile is updated before the map step below, so the callback receives
                    // the updated object.
                    getMyInfo().update(response);
                    // Filling the extra-data cache is best effort: a missing "user" object or a
                    // Gson failure is ignored, and the edit still reports success.
                    try {
                        JSONObject jsonData = new JSONObject(response);
                        JSONObject user = jsonData.getJSONObject("user");

                        UserExtra userExtra = GsonFactory.createGson().fromJson(user.toString(), UserExtra.class);
                        userCache.saveUserExtra(userExtra);
                    } catch (Exception ignore) {
                    }
                })
            .map((response) -> getMyInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SafeSubscriber<IMyInfo>() {
                @Override
                public void onNext(IMyInfo u) {
                    loadingView.cancel();
                    loadingView.showToastById(R.string.user_edit_alter_success);
                    editCallback.onMyInfo(u);
                }

                @Override
                public void onError(Throwable e) {
                    loadingView.cancel();
                    loadingView.showToast(e.getMessage());
                }
            });
    }

    /**
     * Reads from the provider on every call instead of keeping its own reference, so later steps
     * see updates made by update().
     */
    public IMyInfo getMyInfo() {
        return myInfoProvider.getMyInfo();
    }
}
