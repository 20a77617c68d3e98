/*
 * Downloads a run record by id and parses it on an I/O thread. When both the record and its JSON
 * are available, it posts a RunRecordDownLoadEvent and hands them to the callback on the main
 * thread. Records owned by the signed-in user are also saved through the record provider.
 */
package app.base;

import android.util.Pair;

import app.api.ApiFactory;
import app.callback.RunRecordCallback;
import app.core.UserManager;
import app.provider.ProviderManager;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.RunRecordDownLoadEvent;
import co.evterix.app.util.RxJavaPluginUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import treasure.api.RunRecordApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RunRecordPresenter extends BaseRxPresenter {
    public RunRecordCallback view;
    public RunRecordApi runRecordApi;

    public RunRecordPresenter(RunRecordCallback view) {
        this.view = view;
        this.runRecordApi = ApiFactory.create(RunRecordApi.class);
    }

    public void loadRunRecord(int fid) {
        // observeOn moves the parsing map onto the I/O scheduler. The observer registers in the
        // inherited composite, so unsubscribe() cancels the load.
        runRecordApi.getRunInfo(fid, 1)
                .observeOn(Schedulers.io())
                .map(new Func1<String, Pair<RunRecord, JSONObject>>() {
                    @Override
                    public Pair<RunRecord, JSONObject> call(String s) {
                        RunRecord runRecord = null;
                        JSONObject json = null;

                        // Because the finally block returns, any exception thrown in the try is
                        // discarded, not only JSONException, and none reaches onError.
                        try {
                            JSONObject jo = new JSONObject(s);
                            // A reply without a "runrecord" object throws here and leaves both
                            // values null, so onNext later does nothing.
                            json = jo.getJSONObject("runrecord");
                            int uid = json.optInt("uid");
                            // The record is parsed for any owner but saved only when its uid
                            // matches the current user's; a missing uid reads as 0 through optInt.
                            runRecord = ProviderManager.recordProvider().parseRecord(json);
                            if (uid == UserManager.getUserInfo().getUid()) {
                                ProviderManager.recordProvider().saveRecord(runRecord);
                            }
                        } catch (JSONException e) {
                            RxJavaPluginUtils.report(e);
                        } finally {
                            // Always emits a pair; any failure leaves the missing parts null
                            return new Pair<>(runRecord, json);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Pair<RunRecord, JSONObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Because the map cannot throw, errors arriving here come from upstream of
                        // it. view may be null, so it is checked before each call.
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Pair<RunRecord, JSONObject> runRecordJSONObjectPair) {
                        RunRecord runRecord = runRecordJSONObjectPair.first;
                        JSONObject object = runRecordJSONObjectPair.second;
                        // Both parts must be present; a half-filled pair is dropped with no event
                        // and no callback.
                        if (runRecord != null && object != null) {
                            RunRecordDownLoadEvent event = new RunRecordDownLoadEvent();
                            event.setFid(runRecord.getFid());
                            EventBus.getDefault().post(event);
                            if (view != null) {
                                view.onSuccess(runRecord, object);
                            }
                        }
                    }
                });
    }
}
