/*
 * Loads one user's details, by name or uid, and reports them to a UserActionListener on the main
 * thread. The network paths, via UserDetailRepo, first write the user info, extra data and run
 * level into caches, then post a CountHolder for the uid on the default EventBus.
 * loadUserDetailWithLevel instead assembles a UserDetail from local caches on the IO scheduler.
 * destroy nulls the view and collaborators, so every delivery checks view before use.
 */
package app.user.detail;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.base.BasePresenter;
import app.model.holder.ids.CountHolder;
import app.ui.user.UserActionListener;
import app.user.cache.UserDetailRepo;
import app.user.cache.UserExtraCache;
import app.user.cache.UserInfoCache;
import app.user.cache.UserLevelManager;
import app.user.cache2.FollowTimeCache;

import org.greenrobot.eventbus.EventBus;

public class UserDetailPresenter extends BasePresenter<UserActionListener> implements UserDetailView {

    public UserActionListener view;
    public UserDetailRepo userRepo;

    public UserInfoCache userMapper;
    public UserExtraCache userExtraMapper;
    /**
     * Holds run levels per uid. Network loads write them with saveLevel, and
     * loadUserDetailWithLevel reads them with getThresholdByUid.
     */
    public UserLevelManager userCache;

    public EventBus eventBus;

    public UserDetailPresenter(UserActionListener view) {
        super(view);
        this.view = view;
        this.userRepo = new UserDetailRepo();
        this.userMapper = UserInfoCache.getInstance();
        this.userExtraMapper = new UserExtraCache();
        this.userCache = new UserLevelManager();
        new FollowTimeCache();
        this.eventBus = EventBus.getDefault();
    }

    @Override
    public void destroy() {
        // Base teardown runs first. Streams still in flight may deliver afterwards, which is why
        // every onNext guards on view.
        super.destroy();
        userMapper = null;
        userExtraMapper = null;
        userCache = null;
        view = null;
        userRepo = null;
    }

    @Override
    public void loadUserDetailByName(String name) {
        userRepo.searchUserDetail(name)
                .doOnNext(new DefaultCallHelper<UserDetail>() {
                    @Override
                    public void accept(UserDetail userDetail) {
                        // These cache writes run before observeOn, so they finish before the view
                        // hears of the user.
                        userMapper.saveUserInfo(userDetail.user);
                        userExtraMapper.saveUserExtra(userDetail.extra);
                        // The level is stored under the uid from the response, together with its
                        // achieved time.
                        userCache.saveLevel(userDetail.uid, userDetail.userrunlevel,
                                userDetail.userrunlevelachievedtime);
                        // Posting the uid lets EventBus subscribers react to the update. It
                        // happens before onUserClick is called.
                        eventBus.post(new CountHolder(userDetail.uid));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<UserDetail>() {
                    @Override
                    public void onNext(UserDetail data) {
                        if (null != view) {
                            view.onUserClick(data);
                        }
                    }
                });
    }

    @Override
    public void loadUserDetailWithLevel(int uid, int level) {
        // The uid is wrapped and moved to the IO scheduler so the three cache reads in map run off
        // the main thread.
        rx.Observable
                .just(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new RxFunctionDefaults<Integer, UserDetail>() {
                    @Override
                    public UserDetail apply(Integer uid) {
                        UserDetail detail = new UserDetail();

                        UserExtra extra = fetchUserExtra(uid);
                        UserInfo userInfo = fetchUserInfo(uid);
                        // The cached threshold fills runnerlevel, not the userrunlevel field that
                        // network loads save from.
                        int levelCache = userCache.getThresholdByUid(uid);

                        detail.user = userInfo;
                        detail.extra = extra;
                        // The uid is copied from the cached UserInfo rather than from the
                        // argument.
                        detail.uid = userInfo.uid;
                        detail.runnerlevel = levelCache;
                        return detail;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<UserDetail>() {
                    @Override
                    public void onNext(UserDetail data) {
                        // As in the other callbacks, view is checked for null, since delivery
                        // may arrive after destroy.
                        if (null != view) {
                            // The level argument is passed back to the view unchanged.
                            view.onUserStateChanged(data, level);
                        }
                    }
                });
    }

    /**
     * Fetches from the network, caches, and posts a CountHolder. The level then picks the view
     * callback: a positive level calls onUserAction, and anything else calls onUserClick.
     */
    public void loadUserDetailAndPost(final int uid, final int level) {
        userRepo.fetchUserDetail(uid)
                .doOnNext(new DefaultCallHelper<UserDetail>() {
                    @Override
                    public void accept(UserDetail userDetail) {
                        userMapper.saveUserInfo(userDetail.user);
                        userExtraMapper.saveUserExtra(userDetail.extra);
                        // The level is saved under the uid argument, not the uid in the response.
                        userCache.saveLevel(uid, userDetail.userrunlevel,
                                userDetail.userrunlevelachievedtime);
                        eventBus.post(new CountHolder(uid));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterSubscriber<UserDetail>() {
                    @Override
                    public void onNext(UserDetail data) {
                        if (null != view) {
                            // For example, level 3 calls onUserAction(data, 3), while -1 or 0
                            // calls onUserClick(data).
                            if (level > 0)
                                view.onUserAction(data, level);
                            else
                                view.onUserClick(data);
                        }
                    }
                });
    }

    @Override
    public void loadUserDetail(int uid) {
        // -1 is not positive, so the result always goes to onUserClick.
        loadUserDetailAndPost(uid, -1);
    }

    /**
     * Goes through getInstance() on each call rather than the userMapper field, which destroy
     * clears.
     */
    public UserInfo fetchUserInfo(int uid) {
        return UserInfoCache.getInstance().getUserInfo(uid);
    }

    public UserExtra fetchUserExtra(int uid) {
        // Builds a fresh UserExtraCache on every call instead of using userExtraMapper.
        return new UserExtraCache().getUserExtra(uid);
    }
}
