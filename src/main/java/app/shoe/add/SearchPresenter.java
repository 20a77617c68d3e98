/*
 * Runs a paged keyword search for shoes through the API and hands the results to the view on the
 * main thread. The keyword is recorded in the search-tag history only when the search succeeds. On
 * failure the view gets the error message instead.
 */
package app.shoe.add;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.shoe.api.ShoeApi;
import app.shoe.search.ShoeSearchTagCache;
import app.shoe.screen.ShoeListView;

import co.evterix.shoe.bean.Shoe;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchPresenter extends BaseRxPresenter implements SearchView2 {
    public ShoeListView view;
    public ShoeApi shoeApi;
    public ShoeSearchTagCache searchHistory;


    public SearchPresenter(ShoeListView view) {
        this.view = view;
        shoeApi = ApiFactory.create(ShoeApi.class);
        searchHistory = new ShoeSearchTagCache();
    }

    @Override
    public void searchShoes(final String keyword, int pageIndex) {
         shoeApi.searchAllShoe(keyword, pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<Shoe>>() {
                    @Override
                    public void onNext(List<Shoe> searchResults) {
                        view.setShoes(searchResults);
                        // The tag is saved after setShoes, so a failed search never enters the
                        // history. An empty result list still counts as a success.
                        searchHistory.saveTag(keyword);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(e.getMessage());
                    }
                });
    }
}
