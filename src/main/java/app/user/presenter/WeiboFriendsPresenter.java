/*
 * Backs the Weibo friends screen with two requests, one that invites a Weibo user and one that
 * loads a page of Weibo users. Each shows a cancelable progress message and delivers its result to
 * WeiboFriendsCallback on the main thread. The loading view is also handed to
 * CancellableSubscriber.
 */
package app.user.presenter;

import co.evterix.user.R;
import co.evterix.user.bean.WeiboUsersResult;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.rx.CancellableSubscriber;
import app.loading.LoadingView;
import app.recommend.WeiboFriendApi;
import app.user.view.WeiboFriendsCallback;

public class WeiboFriendsPresenter extends BaseRxPresenter implements WeiboFriendsView {
    public LoadingView loadingView;
    public WeiboFriendsCallback friendsView;
    public WeiboFriendApi userApi;


    public WeiboFriendsPresenter(WeiboFriendsCallback friendsView, LoadingView loadingView) {
        this.friendsView = friendsView;
        this.loadingView = loadingView;

        userApi = ApiFactory.create(WeiboFriendApi.class);
    }

    @Override
    public void inviteWeiboUser(final int uid, final String weiboId) {
        loadingView.showCancelableProgressById(R.string.inviting);
        userApi.inviteWeiboUser(uid, weiboId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(loadingView) {


                    @Override
                    public void onNext(String result) {
                        friendsView.onInviteSuccess(uid, weiboId);
                    }
                });
    }

    @Override
    public void loadWeiboUsers(int page) {
        loadingView.showCancelableProgressById(R.string.requesting_weibo_friends);
        // The page number goes to the API unchanged; this presenter keeps no paging state.
        userApi.weiboUser(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<WeiboUsersResult>(loadingView) {
                    @Override
                    public void onNext(WeiboUsersResult friendsResult) {
                        friendsView.showWeiboUsers(friendsResult);
                    }
                });
    }
}
