/*
 * Declares user and follow data: login state and a login check, the current user's info as
 * LiveData or a snapshot, and per-user details. Follow counts, statuses, results and totals come
 * as LiveData or RxLiveData. User lists can be loaded, fetched, observed, updated, removed or
 * cached, and single users looked up by id, string uid or nickname. It also covers extras, dialogs
 * keyed by user and dialog type, a user key string and a TaskController.
 */
package app.provider;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import app.livedata.Result2;
import app.provider.task.TaskController;

import co.evterix.app.bean.User;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.viewmodel.RxLiveData;

import java.util.List;

import rx.Observable;

/**
 * getUser has two overloads, one for a String uid and one for an int userId; Java picks one by the
 * argument's static type, so passing an id as text selects the String overload.
 */
public interface UserProvider2 {

    /**
     * 获取关注状态
     */
    boolean isFollowing(int uid);

    /**
     * 是否已登录
     */
    boolean isLoggedIn(Context context);

    /**
     * 检查登录
     */
    boolean checkLogin(AppCompatActivity activity);

    /**
     * 监听我的信息
     */
    LiveData<IMyInfo> observeMyInfo();

    /**
     * 获取我信息
     */
    IMyInfo getMyInfo();

    /**
     * 监听用户信息(根据uid)
     */
    LiveData<UserDetailV2> observeUser(int userId);

    /**
     * 获取关注粉丝数量
     */
    RxLiveData<Integer> observeFollowCount(int userFollowType, @Nullable Context context);

    /**
     * 获取我关注的人
     */
    RxLiveData<Integer> observeFollowing(int userId, @Nullable Context context);

    /**
     * 获取关注关系列表
     */
    RxLiveData<List<UserFollowStatus>> observeFollowStatus(List<Integer> followUserId);

    /**
     * 获取关注结果Live
     */
    RxLiveData<Result2> observeFollowResult(Context context);

    /**
     * 获取关注总数
     */
    RxLiveData<FollowTotal> observeFollowTotal(int appId);

    /**
     * 获取粉丝
     */
    RxLiveData<Integer> observeFollowers(int followId);

    /**
     * 预先读取用户
     */
    @Deprecated
    void prefetchUsers(List<Integer> userIds);

    /**
     * 加载用户
     */
    Observable<List<User>> loadUsers(List<Integer> userIds);

    /**
     * 获取用户
     */
    User getUser(String uid);

    /**
     * 拉取用户
     */
    Observable<List<User>> fetchUsers(List<Integer> userIds);

    /**
     * 观察用户列表数据
     */
    LiveData<List<User>> observeUsers(List<Integer> userIds);

    /**
     * 更新用户列表
     */
    void updateUsers(List<User> users);

    /**
     * 删除用户列表
     */
    void removeUsers(List<Integer> userIds);

    /**
     * 获取用户
     */
    User getUser(int userId);

    /**
     * 获取以前缓存过的User数据(按昵称)
     */
    User getCachedUser(String nick);

    /**
     * 获取用户缓存
     */
    User getCachedUserById(int userId);

    /**
     * 获取扩展用户
     */
    UserExtraV2 getUserExtra(int userId);

    /**
     * 缓存用户
     */
    void cacheUsers(List<User> members);

    /**
     * 展示对话框
     */
    Dialog showDialog(Context context, int userId, int dialogType, String message);

    /**
     * 展示对话框(可取消)
     */
    Dialog showDialogCancelable(Context context, int userId, int dialogType, String input, boolean cancelable);

    /**
     * 获取用户KEY
     */
    String getUserKey(String suffix);

    /**
     * 设置用户KEY
     */
    void setUserKey(String userKey);

    /**
     * 获取用户Task
     */
    TaskController getUserTask();

    /**
     * 取消监听
     */
    interface CancelListener {
        /**
         * Runs on cancel; the interface is nested, so callers name it
         * UserProvider2.CancelListener.
         */
        void onCancel();
    }
}
