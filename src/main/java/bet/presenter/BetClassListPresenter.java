/*
 * Loads one page of bet classes for a list screen and hands it to a BetListCallback. The request
 * goes through BetApi.getClassList. The result is narrowed to classes that pass a rule-type and
 * status test, written to BetLocalStore, and only then delivered on the Android main thread. The
 * LoadingView is shown for the first page only and is given to RxObserver, and an error reaches
 * RxObserver's handling before the view's onLoadFailed.
 */
package bet.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.bet.api.BetApi;
import app.bet.cache.BetLocalStore;
import app.loading.LoadingView;
import bet.view.BetListCallback;

import co.evterix.bet.bean.BetClass;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class BetClassListPresenter extends BaseRxPresenter implements BetClassListContract {

    public LoadingView loading;
    public BetListCallback view;
    public BetLocalStore cache;
    public BetApi api;

    public BetClassListPresenter(BetListCallback view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.cache = new BetLocalStore();
        this.api = ApiFactory.create(BetApi.class);
    }

    @Override
    public void loadClassList(final int dataType, Integer runMeterFrom, Integer runMeterTo, Integer runNumFrom, Integer runNumTo,
                              Integer startTimeFrom, Integer startTimeTo, int pageNum) {
        // Only the first page, meaning pageNum 1 or anything below, shows progress, so loading
        // later pages shows none.
        if (pageNum <= 1){
            loading.showProgress("");
        }
        // Sub data types 0 and 1 are sent on every call, and the caller cannot choose them.
        List<Integer> subDataTypes = Arrays.asList(0,1);

        api.getClassList(dataType, subDataTypes, runMeterFrom, runMeterTo, runNumFrom, runNumTo, startTimeFrom, startTimeTo, pageNum)
                .map(new Func1<List<BetClass>, List<BetClass>>() {
                    @Override
                    public List<BetClass> call(List<BetClass> betClasses) {
                        // Works on a copy so that removing through the iterator leaves the list
                        // the API returned untouched.
                        List<BetClass> filteredList = new ArrayList<>(betClasses);
                        for (Iterator<BetClass> iterator = filteredList.iterator(); iterator.hasNext();){
                            BetClass betClass = iterator.next();
                            // A class stays only when its play rule type is 1 or lower and its
                            // status is not 61. For example, rule type 1 with status 10 stays,
                            // while rule type 2, or any class with status 61, is removed.
                            if (betClass.getPlayRuleType() <= 1 && betClass.getClassStatus() != 61){
                                continue;
                            }
                            iterator.remove();
                        }
                        return filteredList;
                    }
                })
                .doOnNext(new Action1<List<BetClass>>() {
                    @Override
                    public void call(List<BetClass> betClasses) {
                        // Comes before the switch to the main thread, so the filtered list is
                        // already saved when the view receives it.
                        cache.saveBetClasses(betClasses);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<BetClass>>(loading) {
                    @Override
                    public void onNext(List<BetClass> betClasses) {
                        view.onClassList(dataType, betClasses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view learns of the failure only after RxObserver's own error
                        // handling has run.
                        view.onLoadFailed(e);
                    }
                });
    }
}
