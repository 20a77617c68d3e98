/*
 * Pages through a brand's shoes from the API, keeps the local shoe cache in step, and loads the
 * hot search tags. On the first page the brand's cached shoes are cleared before the page is
 * saved, so the cache holds only the pages fetched since the last refresh. On the main thread,
 * results are flagged against the currently published starting shoes before they reach the view.
 */
package app.shoe.add;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.shoe.api.ShoeApi;
import app.shoe.cache.ShoeStore;
import app.shoe.screen.ShoeSearchView2;

import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeSearchTag;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.List;

public class ShoeListPresenter extends BaseRxPresenter implements ShoeListContract {
    public ShoeSearchView2 view;
    public ShoeApi shoeApi;
    public ShoeStore shoeStore;

    public ShoeListPresenter(ShoeSearchView2 view, LoadingView loadingView) {
        this.view = view;
        shoeApi = ApiFactory.create(ShoeApi.class);
        shoeStore = new ShoeStore();
    }

    @Override
    public void loadShoes(final int brandId, final int pageIndex, int sortType, final int pageSize) {
        // The API takes pageSize before sortType, the reverse of this method's parameter order.
        shoeApi.getBrandShoes(brandId, pageIndex, pageSize, sortType).doOnNext(new Action1<List<Shoe>>() {
            @Override
            public void call(List<Shoe> shoeList) {
                // Both 0 and 1 count as the first page; later pages are added on top of what is
                // already cached for the brand.
                if (pageIndex == 1 || pageIndex == 0) {
                    shoeStore.deleteByBrand(brandId);
                }
                shoeStore.saveShoes(shoeList);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<List<Shoe>>() {
            @Override
            public void onNext(List<Shoe> shoeList) {
                final ShoeSearchView2 view = ShoeListPresenter.this.view;
                shoeList = shoeStore.markStartingShoes(shoeList);
                view.setSearchResults(pageIndex, shoeList, pageSize);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void loadSearchTags() {
        // There is no onError override here, so failures get only the default RxObserver handling.
        shoeApi.getHotKeyWords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ShoeSearchTag>>() {
                    @Override
                    public void onNext(List<ShoeSearchTag> shoeSearchTagList) {
                        view.setSearchTags(shoeSearchTagList);
                    }
                });
    }


}
