/*
 * Loads recommended users from UserDetailRepo, stores them in several caches, and passes the list
 * to a UserListCallback on the main thread. The first doOnNext sorts the users by custom avatar
 * and saves them as same-level users under the requested level. The second writes them into
 * UserInfoCache and UserExtraCache. Both steps run in order before observeOn switches threads, so
 * the caches are filled before onUsersLoaded fires.
 */
package app.user.detail;

import co.evterix.app.bean.user.UserDetail;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;
import app.ui.user.UserListCallback;
import app.user.cache.SameLevelUserCache;
import app.user.cache.UserDetailRepo;
import app.user.cache.UserExtraCache;
import app.user.cache.UserInfoCache;
import app.user.presenter.LevelDetailLoader;
import app.recommend.UserNoteApi;

import java.util.List;

import rx.functions.Action1;

public class RecommendUserPresenter implements LevelDetailLoader {

    public UserListCallback view;
    public SameLevelUserCache userLoader;
    public UserInfoCache userDetailMapper;
    public UserExtraCache userExtraMapper;
    public UserDetailRepo userRepo;

    public RecommendUserPresenter(UserListCallback view) {
        this.view = view;
        this.userLoader = new SameLevelUserCache();
        // UserInfoCache is the shared singleton, while the other caches are new per presenter.
        this.userDetailMapper = UserInfoCache.getInstance();
        this.userExtraMapper = new UserExtraCache();
        this.userRepo = new UserDetailRepo();
        UserNoteApi noteApi = ApiFactory.create(UserNoteApi.class);
    }

    @Override
    public void loadLevelDetail(int level) {
        userRepo
                .fetchRecommendedUsers()
                .doOnNext(new Action1<List<UserDetail>>() {
                    @Override
                    public void call(List<UserDetail> users) {
                        // Sorting happens on the same list that is then saved and delivered to the
                        // view.
                        userLoader.sortByCustomAvatar(users);
                        int runLevel = level;
                        // The level argument decides where these users are saved. The fetch itself
                        // does not take a level.
                        userLoader.saveSameLevelUsers(users, runLevel);
                    }
                })
                .doOnNext(new UserDetailRepo.UserDetailCacheConsumer(userDetailMapper, userExtraMapper))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<UserDetail>>() {
                    @Override
                    public void onNext(List<UserDetail> users) {
                        view.onUsersLoaded(users);
                    }
                });

    }
}
