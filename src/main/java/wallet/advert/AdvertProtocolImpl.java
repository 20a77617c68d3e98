/*
 * Fetches withdrawal adverts through WalletAdvertApi and hands the list to an AdvertCallback on
 * the Android main thread. The API is created once in the constructor and reused for every
 * getAdvert call.
 */
package wallet.advert;

import co.evterix.wallet.bean.WalletAdvert;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.wallet.advert.WalletAdvertApi;
import app.wallet.callback.AdvertCallback;

import java.util.List;

public class AdvertProtocolImpl extends BaseRxPresenter implements AdvertProtocol {
    public AdvertCallback view;
    public WalletAdvertApi api;

    public AdvertProtocolImpl(AdvertCallback view) {
        this.view = view;
        api = ApiFactory.create(WalletAdvertApi.class);
    }

    @Override
    public void getAdvert() {
        // Only onNext is overridden, so the view hears about a successful list and nothing else;
        // failures are left to RxObserver's default handling, which gets no loading view here.
        api.getAdvert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<WalletAdvert>>() {
                    @Override
                    public void onNext(List<WalletAdvert> walletAdverts) {
                        view.onAdvertsLoaded(walletAdverts);
                    }
                });
    }

}
