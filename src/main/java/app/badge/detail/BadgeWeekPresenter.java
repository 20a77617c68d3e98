/*
 * Fetches the current run-week count from RunWeeksApi and passes it to the view.
 */
package app.badge.detail;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.badge.api.RunWeeksApi;
import badge.ui.BadgeWeekView;
import app.base.BaseRxPresenter;

public class BadgeWeekPresenter extends BaseRxPresenter {
    public BadgeWeekView view;
    public RunWeeksApi badgeService;

    public BadgeWeekPresenter(BadgeWeekView view) {
        this.view = view;
        badgeService = ApiFactory.create(RunWeeksApi.class);
    }

    public void loadCurrentWeeks() {
        badgeService.currentWeeks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    public void onNext(Integer num) {
                        view.onIndexChanged(num);
                    }
                });
    }
}
