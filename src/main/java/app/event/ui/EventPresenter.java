/*
 * Runs the event calendar screen. It builds a 13-month strip centred on today and fetches race
 * events for one month or for a filtered time range from RaceApi. Results reach the
 * MarathonYearView on the Android main thread, and network work is subscribed on the computation
 * scheduler. Both fetch methods carry the caller's action code through to showGlobalEvents or
 * showError, so the view can tell which request answered.
 */
package app.event.ui;

import co.evterix.app.bean.YearMonthEntity;
import co.evterix.talk.bean.GlobalEventEntity;

import com.alibaba.fastjson.JSON;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.marathon.listener.MarathonYearView;
import app.remote.api.RaceApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventPresenter extends BasePresenter<MarathonYearView> implements EventView {
    public MarathonYearView view;
    /**
     * Built by ApiFactory in the constructor and shared by both event loaders.
     */
    public RaceApi eventApi;

    public EventPresenter(MarathonYearView view) {
        super(view);
        this.view = view;
        app.remote.api.RaceApi api = ApiFactory.create(app.remote.api.RaceApi.class);
        eventApi = ApiFactory.create(RaceApi.class);
    }

    /**
     * Builds 13 consecutive months, starting six months before the current one.
     */
    @Override
    public void showRecentMonths() {
        List<YearMonthEntity> data = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the familiar 1..12 range the entities
        // use.
        int thisMonth = cal.get(Calendar.MONTH) + 1;
        int thisYear = cal.get(Calendar.YEAR);

        // Steps back six months, wrapping into the previous year when needed. For example, March
        // (3) gives -3, so the start is 9 of last year. June gives 0, so the start is 12 of last
        // year. July gives 1 of this year.
        int iniMonth = (thisMonth - 6) <= 0 ? (thisMonth - 6 + 12) : thisMonth - 6;
        int iniYear = (thisMonth - 6) <= 0 ? (thisYear - 1) : thisYear;

        // The loop has no condition and stops only at the size check. Passing 12 resets the month
        // to 1 and advances the year. From 9 of last year it emits 9..12, then 1..9 of this year,
        // which is 13 entries ending six months after March.
        for (int i = iniMonth; ; i++) {
            if (i > 12) {
                i = 1;
                iniYear += 1;
            }

            YearMonthEntity entity = new YearMonthEntity();
            entity.setMonth(i);
            entity.setYear(iniYear);
            data.add(entity);

            // 13 entries are six months before, the current month and six months after.
            if (data.size() >= 13) {
                break;
            }
        }

        view.showYearMonths(data);
    }

    @Override
    public void loadMonthEvents(final int action, int year, int month) {
        // The trailing arguments 1 and 10000 are fixed for every call. Only year and month vary.
        eventApi.listRaceHome(year, month, 1, 10000)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> data) {
                        String s = "" + JSON.toJSONString(data);
                        view.showGlobalEvents(action, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view receives the same action code as on success plus the exception
                        // message, which may be null.
                        view.showError(action, e.getMessage());
                        String errMsg = "" + e.getMessage();
                    }
                });
    }

    @Override
    public void loadEventsByRange(final int action, long start, long end, String city, String type, String wordkey, String apply) {
        // The range bounds and the four filter strings are forwarded unchanged. The 0 and 10000
        // arguments are fixed.
        eventApi.searchByCondition(start, end, 0, 10000, city, type, wordkey, apply)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> data) {
                        String s = "" + JSON.toJSONString(data);
                        view.showGlobalEvents(action, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(action, e.getMessage());
                        String errMsg = "" + e.getMessage();
                    }
                });
    }
}
