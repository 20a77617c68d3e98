/*
 * Loads check-in history and one day's check-ins from the crew API for a check-in view. Each
 * request shows the loader first, runs on the io scheduler and reports on the main thread; the
 * history chart is trimmed with the inherited findCutoffIndex before delivery, and failures hide
 * the loader and toast the message.
 */
package crew.statistics.presenter;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;

import co.evterix.crew.bean.crew.statistics.CheckinInfo;
import co.evterix.crew.bean.crew.statistics.TodayCheckinInfo;

import crew.api.CrewApi;
import app.crew.member.statistics.checkin.CheckinView;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

public class CheckinPresenter extends ChartDataHelper implements CheckinContract {

    private CheckinView view;
    /**
     * Protected, so subclasses can reach the same API client.
     */
    protected CrewApi service;

    public CheckinPresenter(CheckinView view) {
        this.view = view;
        service = ApiFactory.create(CrewApi.class);
    }

    @Override
    public void loadCheckinHistory(int crewId, int type, String value) {
        // The loader is hidden in onCompleted. An error shows a toast and hides it.
        view.showLoading();
        service.getCheckinInfo(crewId, type, value)
                .doOnNext(new DefaultCallHelper<CheckinInfo>() {
                    @Override
                    public void accept(CheckinInfo checkinInfo) {
                        // Executed on the io thread; a result of 0 leaves the chart untouched, any
                        // other value keeps only the first index bars.
                        int index = findCutoffIndex(checkinInfo.getChartData());
                        if (index != 0) {
                            checkinInfo.setChartData(checkinInfo.getChartData().subList(0, index));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<CheckinInfo>() {
                    @Override
                    public void onNext(CheckinInfo checkinInfo) {
                        view.onCheckinLoaded(checkinInfo);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void loadTodayCheckin(final int crewId, final int type, final int day, int page, int strict) {
        view.showLoading();
        service.getTodayCheckinInfo(crewId, type, day, page, strict)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<TodayCheckinInfo>() {
                    @Override
                    public void onNext(TodayCheckinInfo todayCheckinInfo) {
                        // A day of 0 routes the result to onTodayCheckinFailed, any other day to
                        // onTodayCheckinLoaded.
                        if (day == 0) {
                            view.onTodayCheckinFailed(todayCheckinInfo);
                        } else {
                            view.onTodayCheckinLoaded(todayCheckinInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Hides the loader when the stream ends normally; errors hide it in
                        // onError instead.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }
                });
    }
}
