/*
 * Runs the join-related network calls for a crew and reports each result to a JoinSettingCallback
 * view. Every call subscribes on the io scheduler and observes on the Android main thread, so all
 * view calls happen on the main thread. Two API proxies come from ApiFactory in the constructor:
 * api serves applyToCrew, and service serves the other three methods. Success hands the response,
 * or just a signal, to a view method, and errors show the exception message as a toast. Only
 * submitJoinReason and applyToCrew show the loading indicator, and each hides it on its own paths.
 */
package crew.join.presenter;

import app.api.ApiFactory;
import app.crew.ui.join.JoinSettingCallback;
import app.rx.SafeSubscriber;
import co.evterix.app.exception.MyException;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import crew.api.CrewActionApi;
import crew.api.CrewApi;

import rx.Subscriber;

public class CrewJoinPresenterImpl implements CrewJoinPresenter{

    public JoinSettingCallback view;

    /**
     * Used only by applyToCrew; service below backs the auto-join config, agree and join-reason
     * calls.
     */
    public CrewApi api;
    public CrewActionApi service;

    public CrewJoinPresenterImpl(JoinSettingCallback view) {
        this.view = view;

        api = ApiFactory.create(CrewApi.class);
        service = ApiFactory.create(CrewActionApi.class);
    }

    @Override
    public void loadAutoJoinConfig(int crewid) {
        // No loading indicator is shown for this fetch, and the config object is passed to the
        // view unchanged.
        service.getAutoJoinConfig(crewid)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<CrewAutoJoinConfig>() {
            @Override
            public void onNext(CrewAutoJoinConfig response) {
                view.showAutoJoinConfig(response);
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void agreeJoinApply(int memberId) {
        // Success calls onAutoPassToggled rather than hideLoading, and an error does not hide anything,
        // so the view must handle its own indicator.
        service.agreeJoinApply(memberId)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                view.showToast(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                view.onAutoPassToggled();
            }
        });
    }

    @Override
    public void submitJoinReason(String reason) {
        view.showLoading();
        service.submitJoinReason(reason)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<String>() {
            @Override
            public void onCompleted() {
                // Only delegates to the superclass; the indicator is hidden in onNext and onError
                // instead.
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String response) {
                view.onJoinSaved();
                view.hideLoading();
            }
        });
    }

    @Override
    public void applyToCrew(int nodeId, int crewID, String referrer) {
        view.showLoading();
        // The string parameter, named reason in the interface and referrer here, goes as the third
        // argument, and the fourth argument is always an empty string.
        api.applyJoin(nodeId, crewID, referrer, "")
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JoinApplyMember>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Status codes 5 and 6 go to showError and every other code goes to a toast. For
                // example, code 6 calls showError and code 4 calls showToast. The exception is
                // converted once for each comparison.
                if(MyException.getException(e).getStatusCode() == 5 || MyException.getException(e).getStatusCode() == 6){
                    view.showError(e.getMessage());
                }else{
                    view.showToast(e.getMessage());
                }
                // Only this error path hides the indicator; onNext and the empty onCompleted leave
                // it shown after success.
                view.hideLoading();
            }

            @Override
            public void onNext(JoinApplyMember joinApplyMember) {
                view.showJoinApply(joinApplyMember);
            }
        });
    }
}
