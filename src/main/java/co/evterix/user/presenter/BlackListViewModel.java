/*
 * Wraps BlacklistApi to check, add and remove blacklist entries for a uid, and reports the results
 * through two live-data holders. checkResult receives the check outcome. blackListState becomes
 * true after an add and false after a removal. Add and remove first show progress through the
 * inherited requestStrategy. A successful add also posts a UserFollowCounts event on the default
 * EventBus.
 */
package co.evterix.user.presenter;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import app.api.ApiFactory;
import app.recommend.BlacklistApi;
import app.model.holder.follow.UserFollowCounts;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class BlackListViewModel extends RxViewModel {
    public BlacklistApi api;
    public RxLiveData<Boolean> blackListState = new RxLiveData<>();
    public RxLiveData<Boolean> checkResult = new RxLiveData<>();

    public BlackListViewModel() {
        api = ApiFactory.create(BlacklistApi.class);
    }

    public void checkBlackList(int uid) {
        api.checkBlackList(uid).subscribe(new RequestSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean state) {
                checkResult.postValue(state);
            }
        });
    }

    public void addToBlackList(int uid) {
        requestStrategy.showProgressText("", false);
        // Errors from adding go to blackListState's error live data. The removal subscriber is
        // built without one.
        api.addBlackList(uid).subscribe(new RequestSubscriber<String>(blackListState.getErrorLiveData()) {
            @Override
            public void onNext(String s) {
                blackListState.postValue(true);
                // The event carries the blacklisted uid and -1 to every EventBus subscriber of
                // UserFollowCounts.
                EventBus.getDefault().post(new UserFollowCounts(uid, -1));
            }
        });
    }

    public void removeFromBlackList(int uid) {
        requestStrategy.showProgressText("", false);
        api.removeBlackList(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        blackListState.postValue(false);
                    }
                });
    }
}
