/*
 * Records meters for one user shoe on the server while a cancelable progress dialog is shown. On
 * the main thread it then reports the shoe id and meters back through ShoeCountCallback.
 */
package app.shoe.add;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.rx.CancellableSubscriber;
import app.shoe.api.UserShoeApi;
import app.shoe.screen.ShoeCountCallback;

import co.evterix.shoe.R;

import rx.android.schedulers.AndroidSchedulers;


public class ShoeMarkPresenter extends BaseRxPresenter implements ShoeMarkView {
    public UserShoeApi userShoeApi;
    public ShoeCountCallback view;
    public LoadingView loadingView;
    public ShoeMarkPresenter(ShoeCountCallback callback, LoadingView loadingView) {
        this.view = callback;
        this.loadingView = loadingView;
        userShoeApi = ApiFactory.create(UserShoeApi.class);
    }

    @Override
    public void markShoe(int userShoeId, int meters) {
        // The dialog is shown before subscribing, and the subscriber receives the same
        // loadingView. The server's string reply is ignored in onNext.
        loadingView.showCancelableProgressById(R.string.mark_ing);
        userShoeApi.markUserShoeMeters(userShoeId, meters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(loadingView) {
                    @Override
                    public void onNext(String s) {
                        view.onShoeCountUpdated(userShoeId, meters);
                    }
                });
    }
}
