/*
 * Backs a friend list of list type 1 from FollowApi, with paging, search, and follow and unfollow
 * actions. Each request posts its outcome into one of four MutableLiveData fields with postValue,
 * which accepts calls from any thread. Follow and unfollow change the FriendV3 passed in, post
 * that same object back, show a toast through the inherited requestStrategy, and publish a
 * RunCount on the default EventBus. The first value of that RunCount is 1, the same number used
 * for the list type.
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

public class BothFollowedViewModel extends RxViewModel {

    public FollowApi followApi = ApiFactory.create(FollowApi.class);
    public EventBus eventBus = EventBus.getDefault();
    public MutableLiveData<List<FriendV3>> bothFollowedList = new MutableLiveData<>();
    public MutableLiveData<List<FriendV3>> searchResults = new MutableLiveData<>();
    public MutableLiveData<FriendV3> unfollowTarget = new MutableLiveData<>();
    public MutableLiveData<FriendV3> followTarget = new MutableLiveData<>();

    public MutableLiveData<FriendV3> getUnfollowTarget() {
        return unfollowTarget;
    }

    /**
     * A dateline of 0 loads through getFollowList. Any other value is passed to
     * getFollowListByDateline, together with list type 1.
     */
    public void loadBothFollowed(long dateline) {

        Observable<List<FriendV3>> observable;
        if (dateline == 0) {
            observable = followApi.getFollowList(1);
        } else {
            observable = followApi.getFollowListByDateline(dateline, 1);
        }

        observable.subscribe(new RequestSubscriber<List<FriendV3>>() {
            @Override
            public void onNext(List<FriendV3> data) {
                bothFollowedList.postValue(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the error message is toasted and an empty list is posted, so
                // observers still receive a list after an error.
                BothFollowedViewModel.loaderForList(BothFollowedViewModel.this).showToast(e.getMessage());
                bothFollowedList.postValue(new ArrayList<>());
            }
        });
    }

    public void unfollow(final FriendV3 friend) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading), false);
        followApi.unfollow(friend.getFollowUid()).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Status -1 is written into the same object before it is posted, so observers
                // receive the updated friend.
                friend.setFollowStatus(-1);
                unfollowTarget.postValue(friend);
                BothFollowedViewModel.loaderForUnfollow(BothFollowedViewModel.this).showToast(ResourceUtils.getString(R.string.user_unfollow_completed));
                // The second value is -1 here. follow publishes +1 instead.
                eventBus.post(new RunCount(1, -1));
            }
        });
    }

    public MutableLiveData<FriendV3> getFollowTarget() {
        return followTarget;
    }

    public MutableLiveData<List<FriendV3>> getBothFollowedList() {
        return bothFollowedList;
    }

    public MutableLiveData<List<FriendV3>> getSearchResults() {
        return searchResults;
    }


    public void search(String keyword) {
        followApi.searchFollowers(keyword).subscribe(new RequestSubscriber<List<FriendV3>>() {
            @Override
            public void onNext(List<FriendV3> data) {
                // Search results go to their own LiveData, separate from bothFollowedList.
                searchResults.postValue(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BothFollowedViewModel.loaderForSearch(BothFollowedViewModel.this).showToast(e.getMessage());
                // On failure an empty result list is posted, as in loadBothFollowed.
                searchResults.postValue(new ArrayList<>());
            }
        });
    }

    public void follow(final FriendV3 friend) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading), false);
        followApi.follow(friend.getFollowUid()).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer status) {
                // Only status 1 updates the friend, posts followTarget, shows the toast and
                // publishes RunCount(1, 1). Any other status is ignored.
                if(status == 1){
                    friend.setFollowStatus(1);
                    followTarget.postValue(friend);
                    BothFollowedViewModel.loaderForFollow(BothFollowedViewModel.this).showToast(ResourceUtils.getString(R.string.user_follow_completed));
                    eventBus.post(new RunCount(1, 1));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BothFollowedViewModel.loaderForFollowError(BothFollowedViewModel.this).showToast(e.getMessage());
            }
        });
    }

    /**
     * Each of these five helpers returns the same inherited requestStrategy. Which one a callback
     * uses makes no difference.
     */
    private static LoadingView loaderForUnfollow(BothFollowedViewModel viewModel){
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForSearch(BothFollowedViewModel viewModel){
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForFollow(BothFollowedViewModel viewModel){
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForFollowError(BothFollowedViewModel viewModel){
        return viewModel.requestStrategy;
    }

    private static LoadingView loaderForList(BothFollowedViewModel viewModel){
        return viewModel.requestStrategy;
    }
}
