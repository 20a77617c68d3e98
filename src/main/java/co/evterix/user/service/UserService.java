/*
 * An IntentService that loads user details for a list of user ids on its worker thread. onCreate
 * builds a UserListPresenter with the service itself as the listener, so the results of a load
 * come back through the UserListListener callbacks. onHandleIntent reads a request code and the
 * ids from each Intent and hands them to that presenter.
 */
package co.evterix.user.service;

import android.app.IntentService;
import android.content.Intent;

import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.ui.user.UserListListener;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新用户信息的Service
 */

public class UserService extends IntentService implements UserListListener {

    /**
     * Set in onCreate. While it is null, onHandleIntent drops the intent.
     */
    public UserListView userLoader;

    public UserService() {
        super("UserService");
    }

    @Override
    public void onUserInfosLoaded(List<UserInfo> data) {

        data.size();
    }

    @Override
    public void onPageLoaded(List<UserDetail> users, int currentLoadPage) {

    }

    @Override
    public void onUsersRefreshed(List<UserDetail> data) {

    }

    @Override
    public void onCreate() {
        userLoader = new UserListPresenter(this);
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (userLoader == null) {
            return;
        }

        // A missing extra defaults to 1, so an intent that carries only uids still starts a load.
        int request = intent.getIntExtra("request", 1);

        switch (request) {
            case 1:

                ArrayList<Integer> uids = intent.getIntegerArrayListExtra("uids");

                // If the uids extra is absent, the list passed on is null.
                userLoader.loadUserInfos(uids);
                break;
            default:
                break;
        }
    }
}
