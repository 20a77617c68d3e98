/*
 * Provides user data and account checks: it caches user info and extras locally, loads users from
 * the server with RxJava, starts follow actions through FollowViewModel, builds report dialogs,
 * and shows a phone-binding prompt that blocks actions until real-name verification passes.
 * setupDatabase creates the cache and loader objects that the data methods read, so it must run
 * before them. The loggedIn flag remembers binding state; it is filled from RealNameCache and
 * reset by bind events from EventBus, which onCreate registers for. isLoggedIn, showBindDialog and
 * checkLogin share the dialog field, and each cancels an older prompt that is still showing before
 * it opens a new one.
 */
package co.evterix.user.provider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import co.evterix.app.bean.User;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.app.model.SimpleProvider;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.user.R;
import co.evterix.user.service.UserService;
import co.evterix.user.viewmodel.BindWechetViewModel;
import co.evterix.user.viewmodel.FollowViewModel;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.user.cache.UserInfoCache;
import app.user.cache.UserExtraCache;
import app.user.cache.UserLevelManager;
import app.user.cache.UserDetailRepo;
import app.provider.UserProvider2;
import app.provider.task.TaskController;
import app.loading.BaseLoading;
import app.ui.user.UserActionAdapter;
import app.util.AppContextHolder;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import app.util.UserSearchUtils;
import app.rx.SafeSubscriber;
import app.model.holder.ContextSizeHolder;
import app.livedata.Result2;
import app.user.detail.UserDetailPresenter;
import app.user.cache2.RealNameCache;
import app.user.presenter.UserRealNamePresenter;
import app.user.info.UserInfoPresenter;
import app.user.callback.MyInfoListener;
import app.report.dialog.ReportDialogs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class UserProvider extends SimpleProvider implements UserProvider2 {
    /**
     * Source of the real-name verification status, asked whenever loggedIn is false.
     */
    public RealNameCache loginChecker;
    public UserDetailRepo userLoader;
    /**
     * The binding prompt opened most recently, kept so that a later prompt can cancel it first.
     */
    public MaterialDialog dialog;

    /**
     * Set by buildBindDialog and called by onBindEvent when a bind succeeds; it is null when the
     * prompt came from isLoggedIn.
     */
    public CancelListener cancelListener;

    /**
     * Remembers a positive verification so that later checks skip RealNameCache and the dialog;
     * onBindEvent sets it back to false to force a fresh check.
     */
    public boolean loggedIn;
    public UserExtraCache extraDao;
    public UserInfoCache infoDao;
    public UserLevelManager textResolver;
    /**
     * Task handed out by getUserTask: startTask reloads real-name data and setActive marks the
     * provider as bound.
     */
    public class BindCallback implements TaskController {
        @Override
        public void startTask() {
            new UserRealNamePresenter().loadUserRealName();
        }


        /**
         * The active argument is not read; every call sets loggedIn to true, so isLoggedIn and
         * showBindDialog then return true at once.
         */
        @Override
        public void setActive(boolean active) {
            RealNameCache loginChecker = new RealNameCache();
            loginChecker.setRealNameStatus(1);
            loggedIn = true;
        }
    }
    /**
     * 初始化各个数据访问对象
     */
    @Override
    public void setupDatabase() {
        extraDao = new UserExtraCache();
        infoDao = new UserInfoCache();
        textResolver = new UserLevelManager();
        userLoader = new UserDetailRepo();
        loginChecker = new RealNameCache();
        loggedIn = false;
    }

    /**
     * 更新当前用户扩展信息中的头像地址
     */
    @Override
    public void setUserKey(String userkey) {
        UserExtra extra = extraDao.getUserExtra(UserManager.getUserInfo().getUid());
        extra.setHeaderurl(userkey);
        extraDao.saveUserExtra(extra);
    }

    /**
     * 缓存用户的数据到本地
     *
     * @param users
     */
    @Override
    public void cacheUsers(List<User> users) {
        UserSearchUtils.updateUserCache(UserSearchUtils.toUserInfoList(users));
    }

    /**
     * 获取以前缓存过的User数据
     *
     * @param nick
     */
    @Override
    public User getCachedUser(String nick) {
        UserInfo info = infoDao.findUserInfoByNick(nick);
        if (info != null){
            return info.toUser();
        }

        return null;
    }

    @Override
    public LiveData<List<User>> observeUsers(List<Integer> uids) {
        MutableLiveData<List<User>> live = new MutableLiveData<>();
        userLoader.fetchUserInfos(uids)
                .doOnNext((List<UserInfo> userInfos) -> infoDao.saveUserInfos(userInfos))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<UserInfo>>() {
                    @Override
                    public void onNext(List<UserInfo> userInfos) {
                        live.postValue(UserSearchUtils.toUsers(userInfos));
                    }
                });
        return live;
    }

    /**
     * 在本地数据库中更新用户信息
     *
     * @param users
     */
    @Override
    public void updateUsers(List<User> users) {
        List<UserInfo> list = UserSearchUtils.toUserInfoList(users);

        infoDao.cacheUserInfos(list);
    }


    /**
     * 删除缓存的用户数据
     * @param uids
     */
    @Override
    public void removeUsers(List<Integer> uids) {
        for (int uid : uids) {
            infoDao.removeUserInfo(uid);
        }
    }

    /**
     * 判断是否已经关注了这个用户
     * @param uid
     */
    @Override
    public boolean isFollowing(int uid) {
        return infoDao.containsUid(uid);
    }

    /**
     * 获取缓存过的用户信息
     *
     * @param uid
     */
    @Override
    public User getUser(int uid) {
        UserInfo info = infoDao.getCachedUserInfo(uid);
        if (info != null){
            return info.toUser();
        }
        return null;
    }


    @Override
    public User getUser(String uid) {
        return getUser(Integer.parseInt(uid));
    }

    @Override
    public User getCachedUserById(int uid) {
        UserInfo info = infoDao.getUserInfo(uid);

        User user = new User();
        user.setUid(info.getUid());
        user.setNick(info.getNick());
        user.setFaceurl(info.getFaceurl());
        user.setGender(info.getGender());
        user.setRemark(info.getRemark());
        user.setVerType(info.getVerType());
        user.setAllmeter(info.getAllmeter());
        user.setVipMemberState(info.getVipMemberState());
        return user;
    }

    /**
     * 返回用户的扩展信息
     *
     * @param uid
     */
    @Override
    public UserExtraV2 getUserExtra(int uid) {
        return extraDao.getUserExtra(uid).toExtraV2();
    }

    /**
     * 绑定结果事件：1 时重新加载实名信息并通知取消，2 时重置实名状态
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindEvent(ContextSizeHolder holder) {
        if (holder.getSize() == 1) {
            new UserRealNamePresenter(new BaseLoading(holder.getContext())).loadUserRealName();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (holder.getSize() == 2) {
            loginChecker.setRealNameStatus(0);
        }
        loggedIn = false;
    }



    @Override
    public boolean onCreate() {
        EventBus.getDefault().register(this);
        return super.onCreate();
    }

    @Override
    public LiveData<IMyInfo> observeMyInfo() {
        RxLiveData<IMyInfo> liveData = new RxLiveData<>();
        new UserInfoPresenter(new MyInfoListener() {
            @Override
            public void onMyInfo(IMyInfo myInfo) {
                liveData.postValue(myInfo);
            }
        }).loadUserInfo(UserManager.getUserInfo().getUid());
        return liveData;
    }

    @Override
    public TaskController getUserTask() {
        return new BindCallback();
    }

    @Override
    public RxLiveData<Result2> observeFollowResult(Context context) {
        BindWechetViewModel vm = new BindWechetViewModel();
        vm.authorize(context);

        return vm.getResultData();
    }

    @Override
    public boolean isLoggedIn(Context context) {
        if (loggedIn) {
            return true;
        }
        loggedIn = loginChecker.isRealNameVerified();
        if (!loggedIn) {
            MaterialDialog.Builder builder = buildBindDialog(context, null);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = builder.show();
        }
        return loggedIn;
    }


    /**
     * Stores the listener in the field so onBindEvent can reach it, and the dialog callbacks also
     * use that same listener. Items go by position: 0 opens the account-bind page, 1 opens an
     * article link, 2 calls the listener. Dismissing the dialog by cancelling calls the listener
     * as well.
     */
    public final MaterialDialog.Builder buildBindDialog(Context context, CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        MaterialDialog.Builder builder =
                new MyMaterialDialog.SafeBuilder(context)
                        .title("请先绑定手机号")
                        .titleColorRes(R.color.TextPrimary)
                        .titleGravity(GravityEnum.CENTER)
                        .contentColorRes(R.color.TextSecondary)
                        .content("根据《中华人民共和国网络安全法》要求，进行下一步操作前需要进行身份验证，请尽快完成手机号绑定。")
                        .items("绑定手机", "了解更多", "取消")
                        .itemsColorRes(R.color.TextSecondary)
                        .itemsGravity(GravityEnum.CENTER)
                        .itemsCallback((MaterialDialog dialog, View itemView, int position, CharSequence text) -> {
                            switch (position) {
                                case 0: {
                                    TorvaDor.getInstance().startActivity(dialog.getContext(), "priradex://account_bind?fromClassName=UserProvider");
                                    break;
                                }
                                case 1: {
                                    new URLOnClickListener("https://article.example/article/201709/887.html").onClick(itemView);
                                    break;
                                }

                                case 2: {
                                    if (cancelListener != null) {
                                        cancelListener.onCancel();
                                    }
                                    break;
                                }
                            }
                        })
                        .cancelListener(di -> {
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        });
        return builder;
    }


    @Override
    public Observable<List<User>> fetchUsers(List<Integer> uids) {
        if (uids.size() == 0) {
            return Observable.just(new ArrayList<>());
        }
        List<List<Integer>> lists = splitIntoBatches(uids);
        return Observable.from(lists)
                .flatMap(subs -> userLoader.fetchUserInfos(subs))
                .map(UserSearchUtils::toUsers);
    }

    // 按每批 500 个拆分 uid 列表
    public final List<List<Integer>> splitIntoBatches(List<Integer> ids) {
        List<List<Integer>> result = new ArrayList<>();
        int total = 500;
        for (int i = 0; i < ids.size() / total + 1; i++) {
            List<Integer> batch = ids.subList(total * i, Math.min(ids.size(), total * (i + 1)));
            result.add(batch);
        }
        return result;
    }

    @Override
    public IMyInfo getMyInfo() {
        try {
            Class<?> clazz = Class.forName("co.evterix.app.db.MyInfo");
            Method method = clazz.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            return (IMyInfo) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUserKey(String userKey){
        int id = textResolver.getLevelNameResId(userKey);
        return ResourceUtils.getString(id);
    }


    @Override
    public RxLiveData<List<UserFollowStatus>> observeFollowStatus(List<Integer> uids) {
        FollowViewModel vm = new FollowViewModel();
        vm.loadFollowStatuses(uids);
        return vm.followStatuses;
    }

    @Override
    public RxLiveData<Integer> observeFollowCount(int uid, @Nullable Context context) {
        LifecycleOwner owner = ActivityUtils.getLifecycleOwner(context);
        FollowViewModel vm = new FollowViewModel();
        if (owner != null) {
            vm.bindLifecycle(owner, new BaseLoading(context));
        }
        vm.unfollow(uid);
        return vm.followingCount;
    }

    @Override
    public RxLiveData<Integer> observeFollowing(int uid, Context context) {
        LifecycleOwner owner = ActivityUtils.getLifecycleOwner(context);
        FollowViewModel vm = new FollowViewModel();
        if (owner != null) {
            vm.bindLifecycle(owner, new BaseLoading(context));
        }
        vm.follow(uid);
        return vm.followingCount;
    }

    @Override
    public RxLiveData<FollowTotal> observeFollowTotal(int uid) {
        FollowViewModel vm = new FollowViewModel();
        vm.loadFollowTotal(uid);
        return vm.followTotalData;
    }

    @Override
    public RxLiveData<Integer> observeFollowers(int uid) {
        FollowViewModel vm = new FollowViewModel();
        vm.loadFollowerCount(uid);
        return vm.followerCount;
    }

    @Override
    public Observable<List<User>> loadUsers(List<Integer> uids) {
        if (uids.size() == 0) {
            return Observable.just(new ArrayList<>());
        }
        List<List<Integer>> lists = splitIntoBatches(uids);
        UserDetailRepo userLoader = new UserDetailRepo();
        return Observable.from(lists)
                .subscribeOn(Schedulers.io())
                .flatMap((List<Integer> subs) -> userLoader.fetchUserInfos(subs))
                .map((List<UserInfo> userInfos) -> {
                    UserInfoCache cache = new UserInfoCache();
                    cache.cacheUserInfos(userInfos);
                    return UserSearchUtils.toUsers(userInfos);
                })
                .flatMap((List<User> user) -> Observable.from(user))
                .toList();
    }

    @Override
    public void prefetchUsers(List<Integer> uids) {
        Intent intent = new Intent(AppContextHolder.getContext(), UserService.class);
        intent.putExtra("request", 1);
        intent.putIntegerArrayListExtra("uids", new ArrayList<>(uids));
        try {
            AppContextHolder.getContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LiveData<UserDetailV2> observeUser(int uid) {
        MutableLiveData<UserDetailV2> liveData = new MutableLiveData<>();

        new UserDetailPresenter(new UserActionAdapter() {
            @Override
            public void onUserClick(UserDetail userDetail) {
                Gson gson =new Gson();
                UserDetailV2 userDetail2 =gson.fromJson(gson.toJson(userDetail),UserDetailV2.class);
                liveData.postValue(userDetail2);

            }
        }).loadUserDetail(uid);

        return liveData;
    }

    @Override
    public Dialog showDialog(Context context, int itemType, int itemId, String content) {
        return ReportDialogs.createReportDialog(context, itemType, itemId, content, false);
    }


    @Override
    public Dialog showDialogCancelable(Context context, int itemType, int itemId, String content, boolean isShow) {
        return ReportDialogs.createReportDialog(context, itemType, itemId, content, isShow);
    }

    /**
     * Returns the binding state at the moment of the call; when unverified it shows the prompt and
     * returns false at once. cancelable controls whether a touch outside the dialog closes it.
     */
    public boolean showBindDialog(Context context, LifecycleOwner owner, boolean cancelable, CancelListener cancelListener) {
        if (loggedIn) {
            return true;
        }
        // A one-element array lets the lifecycle observer below replace the dialog it tracks.
        final MaterialDialog[] dialogHolder = new MaterialDialog[1];
        loggedIn = loginChecker.isRealNameVerified();
        if (!loggedIn) {
            MaterialDialog.Builder builder = buildBindDialog(context, cancelListener);
            builder.canceledOnTouchOutside(cancelable);
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            dialogHolder[0] = builder.show();
            dialog = dialogHolder[0];
            if (owner != null) {
                Lifecycle lifecycle= owner.getLifecycle();
                // 页面恢复时重新检查绑定状态，未绑定则重新弹出提示
                lifecycle.addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            loggedIn = loginChecker.isRealNameVerified();
                            Dialog dialog = dialogHolder[0];
                            if (loggedIn) {
                                if (dialog != null && dialog.isShowing()) {
                                    // The cancel listener is removed first, so closing the prompt
                                    // after a successful bind does not report a cancel.
                                    dialog.setOnCancelListener(null);
                                    dialog.cancel();
                                    dialogHolder[0] = null;
                                    lifecycle.removeObserver(this);
                                }
                            } else {
                                // A prompt that is still open is left alone; one is only rebuilt
                                // after it has been closed.
                                if (dialog != null && dialog.isShowing()) {
                                    return;
                                }
                                if (UserProvider.this.dialog != null && UserProvider.this.dialog.isShowing()) {
                                    UserProvider.this.dialog.cancel();
                                }
                                MaterialDialog.Builder builder = buildBindDialog(context, cancelListener);
                                builder.canceledOnTouchOutside(cancelable);
                                dialogHolder[0] = builder.show();
                                UserProvider.this.dialog = dialogHolder[0];
                            }
                        } else if (event == Lifecycle.Event.ON_DESTROY) {
                            // Stops observing once the page is destroyed, so the prompt is not
                            // reopened for it.
                            lifecycle.removeObserver(this);
                        }
                    }
                });
            }
        }
        return loggedIn;

    }

    @Override
    public boolean checkLogin(AppCompatActivity context) {
        return showBindDialog(context, context, false, new CancelListener() {
            @Override
            public void onCancel() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public String getTableName() {
        return "user";
    }

}
