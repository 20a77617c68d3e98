/*
 * Backs a friend list of list type 3 from FollowApi, with paging plus follow and unfollow actions.
 * Results go into MutableLiveData fields through postValue. Follow and unfollow mutate the
 * FriendV3 passed in and post it back, show a toast via the inherited requestStrategy, and publish
 * a RunCount whose first value is -1 on the default EventBus.
 */
package co.evterix.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiFactory;
import app.loading.LoadingView;
import app.util.ResourceUtils;
import user.api.FollowApi;
import user.model.RunCount;

import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.R;
import co.evterix.user.bean.FriendV3;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotFollowedViewModel extends RxViewModel {

    public FollowApi followApi = ApiFactory.create(FollowApi.class);
    public EventBus eventBus = EventBus.getDefault();
    public MutableLiveData<List<FriendV3>> notFollowedList = new MutableLiveData<>();
    public MutableLiveData<FriendV3> followTarget = new MutableLiveData<>();
    public MutableLiveData<FriendV3> unfollowTarget = new MutableLiveData<>();

    public MutableLiveData<FriendV3> getUnfollowTarget() {
        return unfollowTarget;
    }

    public void loadNotFollowed(long dateline) {

        Observable<List<FriendV3>> observable;
        // A dateline of 0 loads through getFollowList(3). Any other value goes to
        // getFollowListByDateline with type 3.
        if (dateline == 0) {
            observable = followApi.getFollowList(3);
        } else {
            observable = followApi.getFollowListByDateline(dateline, 3);
        }

        observable.subscribe(new RequestSubscriber<List<FriendV3>>() {
            @Override
            public void onNext(List<FriendV3> data) {
                notFollowedList.postValue(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loaderForList(NotFollowedViewModel.this).showToast(e.getMessage());
                // On failure the error message is toasted and an empty list is posted in place of
                // the data.
                notFollowedList.postValue(new ArrayList<>());
            }
        });
    }

    public void unfollow(final FriendV3 friend) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading), false);
        followApi.unfollow(friend.getFollowUid()).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // The status is set to -1 unconditionally, before posting, so observers see the
                // updated object.
                friend.setFollowStatus(-1);
                unfollowTarget.postValue(friend);
                loaderForFollowError(NotFollowedViewModel.this).showToast(ResourceUtils.getString(R.string.user_unfollow_completed));
                // RunCount(-1, -1). follow publishes RunCount(-1, 1).
                eventBus.post(new RunCount(-1, -1));
            }
        });
    }

    public MutableLiveData<FriendV3> getFollowTarget() {
        return followTarget;
    }

    public MutableLiveData<List<FriendV3>> getNotFollowedList() {
        return notFollowedList;
    }


    public void follow(final FriendV3 friend) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading), false);
        followApi.follow(friend.getFollowUid()).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer status) {
                // Only status 1 updates the friend, posts followTarget, toasts and publishes the
                // event. Other values are ignored.
                if (status == 1) {
                    friend.setFollowStatus(1);
                    followTarget.postValue(friend);
                    loaderForUnfollow(NotFollowedViewModel.this).showToast(ResourceUtils.getString(R.string.user_follow_completed));
                    eventBus.post(new RunCount(-1, 1));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loaderForFollow(NotFollowedViewModel.this).showToast(e.getMessage());
            }
        });
    }

    /**
     * These four helpers all return the same inherited requestStrategy.
     */
    private static LoadingView loaderForList(NotFollowedViewModel viewModel) {
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForUnfollow(NotFollowedViewModel viewModel) {
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForFollow(NotFollowedViewModel viewModel) {
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForFollowError(NotFollowedViewModel viewModel) {
        return viewModel.requestStrategy;
    }
}
