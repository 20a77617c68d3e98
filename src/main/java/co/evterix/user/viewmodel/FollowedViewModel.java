/*
 * Backs a friend list of list type 2 from FollowApi, with paging plus follow and unfollow actions.
 * Each request posts its outcome into a MutableLiveData with postValue. Follow and unfollow update
 * the FriendV3 passed in, show a toast through the inherited requestStrategy, and publish a
 * RunCount whose first value is 0 on the default EventBus.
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

public class FollowedViewModel extends RxViewModel {

    public FollowApi followApi = ApiFactory.create(FollowApi.class);
    public EventBus eventBus = EventBus.getDefault();
    public MutableLiveData<List<FriendV3>> followedList = new MutableLiveData<>();
    public MutableLiveData<FriendV3> unfollowTarget = new MutableLiveData<>();
    public MutableLiveData<FriendV3> followTarget = new MutableLiveData<>();

    public MutableLiveData<FriendV3> getUnfollowTarget() {
        return unfollowTarget;
    }

    public void loadFollowed(long dateline) {
        Observable<List<FriendV3>> observable;
        // A dateline of 0 loads through getFollowList(2). Any other value goes to
        // getFollowListByDateline with the same type.
        if (dateline == 0) {
            observable = followApi.getFollowList(2);
        } else {
            observable = followApi.getFollowListByDateline(dateline, 2);
        }

        observable.subscribe(new RequestSubscriber<List<FriendV3>>() {
            @Override
            public void onNext(List<FriendV3> data) {
                followedList.postValue(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loaderForList(FollowedViewModel.this).showToast(e.getMessage());
                // After an error the message is toasted and an empty list is posted, so observers
                // still get a list.
                followedList.postValue(new ArrayList<>());
            }
        });
    }

    public void unfollow(final FriendV3 friend) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading), false);
        followApi.unfollow(friend.getFollowUid()).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Here the friend is posted before its status changes, and the status becomes -1
                // only if it was 1. Other status values stay as they were.
                unfollowTarget.postValue(friend);
                if (friend.getFollowStatus() == 1) {
                    friend.setFollowStatus(-1);
                }
                loaderForFollowError(FollowedViewModel.this).showToast(ResourceUtils.getString(R.string.user_unfollow_completed));
                // RunCount(0, -1). follow publishes RunCount(0, 1).
                eventBus.post(new RunCount(0, -1));
            }
        });
    }

    public MutableLiveData<FriendV3> getFollowTarget() {
        return followTarget;
    }

    public MutableLiveData<List<FriendV3>> getFollowedList() {
        return followedList;
    }

    public void follow(final FriendV3 friend) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading), false);
        followApi.follow(friend.getFollowUid()).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer status) {
                // Any status other than 1 leaves the friend unchanged and shows no toast.
                if (status == 1) {
                    friend.setFollowStatus(1);
                    followTarget.postValue(friend);
                    loaderForUnfollow(FollowedViewModel.this).showToast(ResourceUtils.getString(R.string.user_follow_completed));
                    eventBus.post(new RunCount(0, 1));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Follow errors are toasted. unfollow has no error override.
                loaderForFollow(FollowedViewModel.this).showToast(e.getMessage());
            }
        });
    }

    /**
     * All four helpers return the same inherited requestStrategy, so which one a callback uses
     * makes no difference.
     */
    private static LoadingView loaderForUnfollow(FollowedViewModel friendViewModel){
        return friendViewModel.requestStrategy;
    }

    private static LoadingView loaderForFollowError(FollowedViewModel friendViewModel){
        return friendViewModel.requestStrategy;
    }

    private static LoadingView loaderForList(FollowedViewModel friendViewModel){
        return friendViewModel.requestStrategy;
    }

    private static LoadingView loaderForFollow(FollowedViewModel friendViewModel){
        return friendViewModel.requestStrategy;
    }

}
