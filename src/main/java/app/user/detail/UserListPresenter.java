/*
 * Loads details or basic infos for lists of user ids and caches them. It then announces the ids on
 * the default EventBus as an IdListHolder and delivers the results to a UserListListener on the
 * main thread. For detail loads, a positive levelFrom calls onPageLoaded with that value, and
 * anything else calls onUsersRefreshed. Empty id lists make no request and get no callback.
 * destroy clears the view and collaborators, and every delivery checks view first.
 */
package app.user.detail;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.base.BasePresenter;
import app.model.holder.ids.IdListHolder;
import app.ui.user.UserListListener;
import app.user.cache.UserDetailRepo;
import app.user.cache.UserExtraCache;
import app.user.cache.UserInfoCache;
import app.util.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class UserListPresenter extends BasePresenter<UserListListener> implements UserListView {

    public UserListListener view;
    public UserDetailRepo userRepo;
    public UserInfoCache userMapper;
    public UserExtraCache userExtraMapper;
    public EventBus eventBus;

    public UserListPresenter(UserListListener view) {
        super(view);

        this.view = view;
        this.userRepo = new UserDetailRepo();
        this.userMapper = UserInfoCache.getInstance();
        this.userExtraMapper = new UserExtraCache();
        this.eventBus = EventBus.getDefault();
    }

    @Override
    public void refreshUserDetails(List<Integer> uids) {
        // levelFrom 0 sends the result to onUsersRefreshed.
        loadUserDetailsAndPost(uids, 0);
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
        userRepo = null;
        userMapper = null;
        userExtraMapper = null;
        // eventBus is cleared too, together with the caches and view.
        eventBus = null;
    }

    public void loadUserDetailsDefault(List<Integer> userids) {
        // A level of 0 routes the result to onUsersRefreshed through subscribeUserDetails.
        loadUserDetailsWithLevel(userids, 0);
    }

    /**
     * Reads only the local cache. It makes no network request and posts nothing on the EventBus.
     */
    public void loadCachedUserInfos(List<Integer> userIds) {
        rx.Observable
                .just(userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new RxFunctionDefaults<List<Integer>, List<UserInfo>>() {
                    @Override
                    public List<UserInfo> apply(List<Integer> uids) {
                        // Uses a new UserInfoCache instance rather than the singleton held in
                        // userMapper.
                        return new UserInfoCache().getCachedUserInfos(uids);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<List<UserInfo>>() {
                    @Override
                    public void onNext(List<UserInfo> data) {
                        if (null != view) {
                            view.onUserInfosLoaded(data);
                        }
                    }
                });
    }

    public void loadUserDetailsWithLevel(List<Integer> uids, int levelFrom) {
        // The list must be non-null. An empty list returns without a request or a view callback.
        if (uids.size() > 0) {
            Observable<List<UserDetail>> observable = userRepo.fetchUserDetails(uids);
            // subscribeUserDetails adds the caching and EventBus steps through attachUserDetails
            // before delivering.
            subscribeUserDetails(observable, levelFrom);
        }
    }

    /**
     * Does the same steps as loadUserDetailsWithLevel with subscribeUserDetails, written inline:
     * cache, post the ids, then deliver.
     */
    public void loadUserDetailsAndPost(List<Integer> uids, int levelFrom) {
        if (uids.size() > 0) {
            userRepo.fetchUserDetails(uids)
                    .doOnNext(new UserDetailRepo.UserDetailCacheConsumer(userMapper, userExtraMapper))
                    .doOnNext(new DefaultCallHelper<List<UserDetail>>() {
                        @Override
                        public void accept(List<UserDetail> users) {
                            // Collects the uid of every loaded user, so listeners learn exactly
                            // which ids were refreshed.
                            final IdListHolder list = new IdListHolder(ListUtils.pluckFieldValuesAs(users, "uid", int.class));
                            eventBus.post(list);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PresenterSubscriber<List<UserDetail>>() {
                        @Override
                        public void onNext(List<UserDetail> data) {
                            if (null != view) {
                                // For example, levelFrom 2 calls onPageLoaded(data, 2), while 0
                                // calls onUsersRefreshed(data).
                                if (levelFrom > 0) {
                                    view.onPageLoaded(data, levelFrom);
                                } else {
                                    view.onUsersRefreshed(data);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void loadUserInfos(List<Integer> userIds) {
        if (userIds.size() > 0) {
            userRepo.fetchUserInfos(userIds)
                    .doOnNext(new DefaultCallHelper<List<UserInfo>>() {
                        @Override
                        public void accept(List<UserInfo> users) {
                            // Infos are saved before the ids are posted, so listeners reacting to
                            // the IdListHolder already find them in the cache.
                            userMapper.saveUserInfos(users);
                            final IdListHolder list = new IdListHolder(ListUtils.pluckFieldValuesAs(users, "uid", int.class));
                            eventBus.post(list);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PresenterSubscriber<List<UserInfo>>() {
                        @Override
                        public void onNext(List<UserInfo> data) {
                            if (null != view) {
                                view.onUserInfosLoaded(data);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the stream with two side-effect steps added, cache writes then the id broadcast.
     * Nothing runs until the caller subscribes.
     */
    public Observable<List<UserDetail>> attachUserDetails(Observable<List<UserDetail>> observable) {
        return observable.doOnNext(new UserDetailRepo.UserDetailCacheConsumer(userMapper, userExtraMapper))
                .doOnNext(users -> {
                    final IdListHolder list = new IdListHolder(ListUtils.pluckFieldValuesAs(users, "uid", int.class));
                    eventBus.post(list);
                });
    }

    /**
     * Declared final so subclasses cannot change how detail results are routed to the view.
     */
    public final void subscribeUserDetails(Observable<List<UserDetail>> observable, final int levelFrom) {
        attachUserDetails(observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<List<UserDetail>>() {
                    @Override
                    public void onNext(List<UserDetail> data) {
                        if (null != view) {
                            if (levelFrom > 0) {
                                view.onPageLoaded(data, levelFrom);
                            } else {
                                view.onUsersRefreshed(data);
                            }
                        }
                    }
                });
    }

    /**
     * Loads user details in chunks of at most 1000 ids.
     */
    @Override
    public void loadUserDetailsInBatches(List<Integer> userIds) {
        // Each chunk is a separate request with its own onUsersRefreshed callback. For example,
        // 2500 ids give chunks of 1000, 1000 and 500, which is three requests.
        for (List<Integer> ids : ListUtils.partition(userIds, 1000)) {
            loadUserDetailsDefault(ids);
        }
    }

    /**
     * Loads user infos in chunks of at most 1000 ids.
     */
    @Override
    public void loadUserInfosInBatches(List<Integer> uids) {
        // Each chunk goes through loadUserInfos, so every chunk caches its infos, posts its own
        // IdListHolder and calls onUserInfosLoaded separately.
        for (List<Integer> uid : ListUtils.partition(uids, 1000)) {
            loadUserInfos(uid);
        }
    }
}
