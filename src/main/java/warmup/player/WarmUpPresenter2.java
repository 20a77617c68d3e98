/*
 * Fetches the warm-up content and the strength content from WarmUpApi, combines them into one
 * WarmUpList in that order, and passes it to the view on the main thread while the loader shows a
 * cancelable progress.
 */
package warmup.player;

import co.evterix.warmup.R;
import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpList;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import warmup.api.WarmUpApi;
import warmup.prefs.WarmUpRepository;
import app.warmup.ui.WarmUpListListener;

import rx.Observable;
import rx.functions.Func2;

public class WarmUpPresenter2 extends BaseRxPresenter implements WarmUpPresenter {

    public WarmUpListListener view;
    public LoadingView loader;

    public WarmUpApi api;

    public WarmUpPresenter2(WarmUpListListener view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        // The API instance is made once here and reused by every loadWarmUp.
        api = ApiFactory.createMock(WarmUpApi.class);

        new WarmUpRepository();
    }

    @Override
    public void loadWarmUp(int after) {
        loader.showCancelableProgressById(R.string.loading);
        // zip emits once both requests have produced a value, and an error from either ends the
        // whole load.
        Observable.zip(api.getWarmUpContent(), api.getStrengthContent(), new Func2<WarmUp, WarmUp, WarmUpList>() {
            @Override
            public WarmUpList call(WarmUp warmUpContent, WarmUp strengthContent) {
                WarmUpList result = new WarmUpList();
                result.add(warmUpContent);
                result.add(strengthContent);
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<WarmUpList>(loader) {
            @Override
            public void onNext(WarmUpList warmUpList) {
                view.onListLoaded(warmUpList);
            }
        });
    }
}
