/*
 * Sends one finished route record, with its timing, distance and check-in data, to the server, and
 * tells the view when the server answers. A flag on the presenter turns away repeated calls to
 * submit.
 */
package app.solnolio.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import solnolio.smarttrack.SolnoLioApi;
import domain.route.RouteRenderCallback;

import rx.Subscriber;

public class SubmitPresenter extends BaseRxPresenter {
    private SolnoLioApi api;
    private RouteRenderCallback view;

    public SubmitPresenter (RouteRenderCallback view) {
        this.view = view;
        api = ApiFactory.create(SolnoLioApi.class);
    }

    /**
     * The flag is set before the request starts and read at the top of submit. It is reset only in
     * onError, which is delivered on the main thread.
     */
    private boolean submitting = false;

    public void submit (String domainId,
                        String memo,
                        String imei,
                        String platform,
                        String provider,
                        int useTime,
                        String useDate,
                        String startTime,
                        String endTime,
                        String runKm,
                        String record,
                        int domainCheckin,
                        String cityCode) {

        // only one submit at a time; the flag is cleared again on failure
        if (submitting) return;

        submitting = true;

        // The arguments go to the API in the same order as the method's parameters. The request
        // runs on an io thread and the callbacks on the main thread.
        api.submitRecord(domainId, memo, imei, platform, provider, useTime, useDate, startTime, endTime, runKm, record, domainCheckin, cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        view.onRenderStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's message, which may be null, is passed to the view through
                        // onImageSaved.
                        view.onImageSaved(e.getMessage());
                        e.printStackTrace();
                        submitting = false;
                    }
                });
    }
}
