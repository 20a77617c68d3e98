/*
 * Requests the 30-day check-in ranking for one detail record from the API on an io thread, and
 * passes the single result or the error to the view on the main thread.
 */
package app.solnolio.presenter;

import co.evterix.solnolio.bean.MonthCheckInListBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import solnolio.smarttrack.SolnoLioApi;
import domain.monthcheckin.MonthCheckinCallback;

public class MonthCheckInPresenter extends BaseRxPresenter {

    private SolnoLioApi api;
    private MonthCheckinCallback view;
    public MonthCheckInPresenter(MonthCheckinCallback view) {
        this.view=view;
        api = ApiFactory.create(SolnoLioApi.class);
    }

    public void loadMonthCheckIns(String detailId) {
            api.getCheckinRanking30Days(detailId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<MonthCheckInListBean>() {

                        @Override
                        public void onCompleted() {

                        }

                        // The whole ranking arrives as one MonthCheckInListBean, so the view is
                        // updated once per request, and completion needs no extra step.
                        @Override
                        public void onNext(MonthCheckInListBean list) {
                            view.onMonthCheckinLoaded(list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer's error handling runs before the view is told of
                            // the failure.
                            super.onError(e);
                            view.onMonthCheckinError(e);
                            e.printStackTrace();
                        }
                    });
    }

}
