/*
 * Sends a user edit request. On success it stores the key in the user provider and then posts the
 * same key to editLiveData. A failed request does neither.
 */
package co.evterix.feed.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import user.api.FollowApi;
import app.modules.feed.api.user.CpApi;
import app.modules.feed.api.user.UserEditApi;
import app.modules.feed.data.store.FeedUserStore;

public class FeedUserViewModel extends RxViewModel {

    public RxLiveData<String> editLiveData;

    public UserEditApi editApi;

    public UserProvider2 userProvider;

    public FeedUserViewModel() {
        editApi = ApiFactory.create(UserEditApi.class);
        FollowApi followApi = ApiFactory.create(FollowApi.class);
        CpApi cpApi = ApiFactory.create(CpApi.class);
        userProvider = ProviderManager.userProvider();
        new FeedUserStore();
        new RxLiveData<>();
        new RxLiveData<>();
        editLiveData = new RxLiveData<>();
        new RxLiveData<>();
    }

    public void edit(String key) {
        editApi.edit("edit", key).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                // This runs in doOnNext before observeOn, so the provider is updated on the
                // response thread before observers hear of it.
                userProvider.setUserKey(key);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Posts the key the caller passed in, not the server's reply string.
                editLiveData.postValue(key);
            }
        });
    }
}
