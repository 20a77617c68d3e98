/*
 * Sets a remark on another user. It sends the remark to UserNoteApi and, on success, writes it
 * into the cached UserInfo; then, on the main thread, it shows the server's message, updates the
 * view and posts a RemarkChangeEvent.
 */
package app.user.presenter;

import co.evterix.app.domain.UserInfo;
import co.evterix.user.R;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.recommend.UserNoteApi;
import app.rx.CancellableSubscriber;
import app.user.cache.UserInfoCache;
import app.user.view.WeiboBindView;
import user.model.RemarkChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class RemarkPresenter extends BaseRxPresenter implements RemarkView {

    public UserNoteApi api;
    public WeiboBindView view;
    public LoadingView loading;
    public UserInfoCache userCache;
    public EventBus eventBus;

    public RemarkPresenter(WeiboBindView view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        eventBus = EventBus.getDefault();
        this.api = ApiFactory.create(UserNoteApi.class);
        this.userCache = new UserInfoCache();
    }

    @Override
    public void setRemark(final int uid, final String remark) {
        loading.showCancelableProgressById(R.string.adding_remark);
        // doOnNext runs before observeOn, so the cache already holds the new remark when the view
        // or any event listener hears of it.
        api.updateRemark(uid, remark).doOnNext(s -> {
            UserInfo info = userCache.getUserInfo(uid);
            info.setRemark(remark);
            userCache.saveUserInfo(info);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(loading, true) {
                    @Override
                    public void onNext(String s) {
                        // The server's reply string is what the user sees as the toast.
                        loading.showToast(s);
                        view.showWeiboBind(uid, remark);
                        // Other screens learn of the change through the default EventBus.
                        eventBus.post(new RemarkChangeEvent(uid,remark));
                    }
                });
    }
}
