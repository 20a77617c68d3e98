/*
 * Wraps FollowApi calls about single users and publishes the results in RxLiveData fields. Follow
 * and unfollow both publish a UserFollowCounts on the default EventBus and post a value to
 * followingCount. The plain variants also send the same event on the LiveEventBus key user_follow.
 * The WithFlag variants instead put the flag into fansCount and do not use LiveEventBus. The
 * remaining methods load follow statuses for several ids, one status and a FollowTotal.
 */
package co.evterix.user.viewmodel;

import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.api.ApiFactory;
import app.model.holder.follow.UserFollowCounts;
import user.api.FollowApi;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class FollowViewModel extends RxViewModel {

    public FollowApi followApi = ApiFactory.create(FollowApi.class);
    public EventBus eventBus = EventBus.getDefault();
    public RxLiveData<Integer> followerCount = new RxLiveData<>();
    public RxLiveData<Integer> followingCount = new RxLiveData<>();
    public RxLiveData<FollowTotal> followTotalData = new RxLiveData<>();
    public RxLiveData<List<UserFollowStatus>> followStatuses = new RxLiveData<>();

    public FollowViewModel() {

    }

    public void loadFollowStatuses(List<Integer> dataList) {

        // Duplicates are dropped and the ids are joined without brackets. For example, [3, 5, 3]
        // becomes "3, 5", in HashSet order, which is unspecified. An empty list gives an empty
        // string.
        Set<Integer> set = new HashSet<>(dataList);
        String queryTargets = set.toString().replace("[", "").replace("]", "");
        followApi.getFollowStatuses(queryTargets).subscribe(new RequestSubscriber<List<UserFollowStatus>>() {
            @Override
            public void onNext(List<UserFollowStatus> data) {
                followStatuses.postValue(data);
            }
        });
    }

    public void loadFollowerCount(int uid) {
        // The value from getFollowStatus is what is posted to followerCount.
        followApi.getFollowStatus(uid).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer r) {
                followerCount.postValue(r);
            }
        });
    }

    public void loadFollowTotal(int uid){

        followApi.getFollowTotal(uid)
                .subscribe(new RequestSubscriber<FollowTotal>(followTotalData.getErrorLiveData()) {
                    @Override
                    public void onNext(FollowTotal r) {
                        followTotalData.postValue(r);
                    }
                });
    }

    public void unfollow(int uid) {
        followApi.unfollow(uid)
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // The same kind of event, with the uid and -1, goes first to EventBus and
                        // then to LiveEventBus.
                        eventBus.post(new UserFollowCounts(uid, -1));
                        LiveEventBus.get("user_follow", UserFollowCounts.class).post(new UserFollowCounts(uid, -1));
                        // followingCount receives -1 after an unfollow. follow posts whatever the
                        // server returns instead.
                        followingCount.postValue(-1);
                    }
                });
    }

    public void unfollowWithFlag(int uid, int flag){
        followApi.unfollow(uid)
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        UserFollowCounts followCounts = new UserFollowCounts(uid,  -1);
                        // flag is stored as fansCount on the event. The uid and the -1 are the
                        // same as in unfollow.
                        followCounts.setFansCount(flag);
                        eventBus.post(followCounts);
                        followingCount.postValue(-1);
                    }
                });
    }

    public void follow(int uid) {
        followApi.follow(uid)
                .subscribe(new RequestSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        // The server result is both the event's value and the value posted to
                        // followingCount.
                        eventBus.post(new UserFollowCounts(uid, result));
                        LiveEventBus.get("user_follow", UserFollowCounts.class).post(new UserFollowCounts(uid, result));
                        followingCount.postValue(result);
                    }
                });
    }

    public void followWithFlag(int uid, int flag){
        followApi.follow(uid)
                .subscribe(new RequestSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        UserFollowCounts followCounts = new UserFollowCounts(uid, result);
                        // As in unfollowWithFlag, flag becomes fansCount and only EventBus
                        // receives the event.
                        followCounts.setFansCount(flag);
                        eventBus.post(followCounts);
                        followingCount.postValue(result);
                    }
                });
    }
}
