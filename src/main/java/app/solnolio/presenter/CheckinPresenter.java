/*
 * Fetches the check-in list for one detail record from the remote API and passes the list or the
 * error to the view callback, with the callbacks delivered on the Android main thread.
 */
package app.solnolio.presenter;

import co.evterix.solnolio.bean.SolnoLioCheckin;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import solnolio.smarttrack.SolnoLioApi;
import domain.checkin.CheckinCallback;

import java.util.List;

public class CheckinPresenter extends BaseRxPresenter {
    private SolnoLioApi api;
    private CheckinCallback view;

    public CheckinPresenter (CheckinCallback view) {
        this.view = view;
        api = ApiFactory.create(SolnoLioApi.class);
    }

    public void loadCheckins (String detailId) {
        api.getCheckinList(detailId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<SolnoLioCheckin>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // The whole list arrives in one onNext, so completion needs no extra step.
                    @Override
                    public void onNext(List<SolnoLioCheckin> list) {
                        view.onCheckinListLoaded(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, and then the failure is
                        // reported to the view.
                        super.onError(e);
                        view.onCheckinError(e);
                        e.printStackTrace();
                    }
                });
    }
}
