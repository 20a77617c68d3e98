/*
 * Retrofit interface on the api host that fetches the weekly report list as an RxJava Observable
 * from a single GET.
 */
package weekly.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.weeklyReport.bean.WeeklyReport;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface WeeklyReportApi {
    @GET("/weeklyReport/weekList")
    Observable<List<WeeklyReport>> listWeeklyReports();
}
