/*
 * Requests average statistics from the crew API and hands each result to the view, after trimming
 * its chart data with the inherited findCutoffIndex. Both methods use the same pipeline: the
 * request and the trim in doOnNext run on the io scheduler, then results and errors are delivered
 * on the Android main thread. An error only shows its message as a toast.
 */
package crew.statistics.presenter;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;

import co.evterix.crew.bean.crew.statistics.AvgStatisticsInfo;

import crew.api.CrewApi;
import app.crew.member.statistics.AvgStatisticsView;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

public class AvgStatisticsPresenter extends ChartDataHelper implements AvgStatisticsContract {

    private AvgStatisticsView view;
    private CrewApi service;

    public AvgStatisticsPresenter(AvgStatisticsView view) {
        this.view = view;
        // The API client is built once per presenter and reused by both requests.
        service = ApiFactory.create(CrewApi.class);
    }

    @Override
    public void fetchAvgStatisticsDetail(int crewId, int type, String date) {
        service.getAvgStatisticsDetail(crewId, type, date)
                .doOnNext(new DefaultCallHelper<AvgStatisticsInfo>() {
                    @Override
                    public void accept(AvgStatisticsInfo avgStatisticsInfo) {
                        // Runs on the io thread, before observeOn, so the list is cut before the
                        // view sees it. A return of 0 keeps the whole list; with five bars where
                        // the third matches the current day at hour 3 or later, index is 3 and
                        // bars 0 to 2 stay.
                        int index = findCutoffIndex(avgStatisticsInfo.getChartData());
                        if (index != 0) {
                            // subList returns a view backed by the received list, not a copy.
                            avgStatisticsInfo.setChartData(avgStatisticsInfo.getChartData().subList(0, index));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<AvgStatisticsInfo>() {
                    @Override
                    public void onNext(AvgStatisticsInfo avgStatisticsInfo) {
                        view.onAvgLoaded(avgStatisticsInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchAvgStatistics(int crewId, int type, String date) {
        service.getAvgStatistics(crewId, type, date)
                .doOnNext(new DefaultCallHelper<AvgStatisticsInfo>() {
                    @Override
                    public void accept(AvgStatisticsInfo avgStatisticsInfo) {
                        int index = findCutoffIndex(avgStatisticsInfo.getChartData());
                        if (index != 0) {
                            avgStatisticsInfo.setChartData(avgStatisticsInfo.getChartData().subList(0, index));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<AvgStatisticsInfo>() {
                    @Override
                    public void onNext(AvgStatisticsInfo avgStatisticsInfo) {
                        // The trimmed result of this request goes to onAvgFailed, while the detail
                        // request uses onAvgLoaded.
                        view.onAvgFailed(avgStatisticsInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }
                });
    }
}
