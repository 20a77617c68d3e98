/*
 * Sends a user report through UserReportApi and, once the call emits, shows a success message and
 * publishes the server's string reply on resultData for observers.
 */
package co.evterix.user.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.R;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.recommend.UserReportApi;

public class ReportViewModel extends RxViewModel {


    public UserReportApi reportApi;
    public RxLiveData<String> resultData;


    public ReportViewModel() {
        reportApi = ApiFactory.create(UserReportApi.class);
        resultData = new RxLiveData<>();
    }

    /**
     * observeOn moves the reply to the Android main thread before onNext runs. Only a successful
     * emission shows the toast and posts to resultData.
     */
    public void submitReport(int uid, int reportid, int typeid, String extra) {
        reportApi.reportUser(uid, reportid, typeid, extra)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        requestStrategy.showToast(R.string.inform_success);
                        resultData.postValue(s);
                    }
                });
    }

}
