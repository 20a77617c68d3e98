/*
 * Fetches the weekly report list from the remote API, showing progress through the inherited
 * request strategy before the call. Each emitted list is stored in the local cache and then posted
 * to the observable reports field.
 */
package co.evterix.weeklyReport.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.weeklyReport.bean.WeeklyReport;

import app.api.ApiFactory;
import weekly.api.WeeklyReportApi;
import weekly.cache.WeeklyReportCache;

import java.util.List;

public class WeeklyReportViewModel extends RxViewModel {
    public WeeklyReportApi weeklyReportApi = ApiFactory.create(WeeklyReportApi.class);
    public WeeklyReportCache cache = new WeeklyReportCache();

    public RxLiveData<List<WeeklyReport>> reports = new RxLiveData<>();

    public void loadReports() {
        requestStrategy.showProgress("");
        weeklyReportApi.listWeeklyReports()
                .subscribe(new RequestSubscriber<List<WeeklyReport>>() {
                    @Override
                    public void onNext(List<WeeklyReport> reportList) {
                        // The cache is filled before posting, so an observer reacting to the new
                        // value already finds it in the cache.
                        cache.setReports(reportList);
                        reports.postValue(reportList);
                    }
                });
    }

}
