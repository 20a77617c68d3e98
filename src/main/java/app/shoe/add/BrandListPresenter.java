/*
 * Fetches shoe brands from the API and replaces the local brand cache with the response. It then
 * reorders the brands so that those with currently published starting shoes come first. The
 * reordered list goes to the view on the main thread.
 */
package app.shoe.add;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.shoe.api.ShoeApi;
import app.shoe.cache.ShoeBrandStore;
import app.shoe.screen.BrandListView;

import co.evterix.shoe.bean.ShoeBrand;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.List;

public class BrandListPresenter extends BaseRxPresenter implements BrandListContract {
    public BrandListView view;

    public ShoeApi shoeApi;
    public ShoeBrandStore brandStore;

    public BrandListPresenter(BrandListView view, LoadingView loadingView) {
        this.view = view;
        brandStore = new ShoeBrandStore();
        shoeApi = ApiFactory.create(ShoeApi.class);
    }

    @Override
    public void loadBrands() {
        // The cache write in doOnNext runs before observeOn, so it runs on the emitting thread. It
        // stores the list in server order, before sortByStarting reorders it for the view.
        shoeApi.getBrandList(1, 100).doOnNext(new Action1<List<ShoeBrand>>() {
            @Override
            public void call(List<ShoeBrand> shoeBrands) {
                brandStore.saveBrands(shoeBrands);
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<List<ShoeBrand>>() {
            @Override
            public void onNext(List<ShoeBrand> shoeBrands) {
                BrandListView temp = view;
                brandStore.sortByStarting(shoeBrands);
                temp.setBrands(shoeBrands);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
