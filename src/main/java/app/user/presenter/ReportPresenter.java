/*
 * Sends a user report with target, source, type and content to UserReportApi, then shows a toast
 * on the main thread with either a success message or the error's message.
 */
package app.user.presenter;

import co.evterix.user.R;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.recommend.UserReportApi;

public class ReportPresenter extends BaseRxPresenter implements ReportView {
    public UserReportApi api;

    public ReportPresenter(LoadingView loading) {
        this.api = ApiFactory.create(UserReportApi.class);
    }

    @Override
    public void report(int target_id, int source_id, int type, String content) {
        api.reportUser(target_id, source_id, type, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error toast uses the exception's own message, after the base
                        // handling has run.
                        callback.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // Success shows a fixed string resource, not the server's reply.
                        callback.showToastById(R.string.inform_success);
                    }
                });
    }


}
