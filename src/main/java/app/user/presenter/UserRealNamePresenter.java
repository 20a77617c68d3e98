/*
 * Fetches the current user's real-name status code on an IO thread and stores it in RealNameCache.
 * The subscriber's onNext does nothing, so other code reads the status from the cache, not from
 * this presenter.
 */
package app.user.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.recommend.RealNameApi;
import app.user.cache2.RealNameCache;

public class UserRealNamePresenter extends BaseRxPresenter implements SimpleView {
    public LoadingView loadingView;
    /**
     * Both fields are set at declaration, so both constructors get them, including the one with no
     * arguments.
     */
    public RealNameApi userApi = ApiFactory.create(RealNameApi.class);
    public RealNameCache friendsModel = new RealNameCache();

    public UserRealNamePresenter(LoadingView loadingView){
        // Delegates to the empty no-argument constructor; the only extra step is storing the
        // loading view.
        this();
        this.loadingView = loadingView;
    }

    public void loadUserRealName() {
        // The loading view is null when the no-argument constructor was used, and in that case no
        // progress is shown.
        if(null != loadingView){
            loadingView.showProgress("");
        }
        userApi.getUserRealName()
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer userRealNameVO) {
                        friendsModel.setRealNameStatus(userRealNameVO.intValue());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>(loadingView) {
                    @Override
                    public void onNext(Integer integer) {
                        // the status is already cached in doOnNext
                    }
                });
    }

    public UserRealNamePresenter() {
    }
}
