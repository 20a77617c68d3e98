/*
 * Serves bet class data to other modules: it passes presenter callbacks on to listeners, expands
 * cached runs into one entry per day, and refetches runs for a three-month window. setupDatabase
 * creates the store and view model used by refresh, getDateBetRuns and setRefreshing, so it must
 * run first. onCreate registers with EventBus. On the main thread, events for class creation and
 * joining clear the loaded flag and refetch. On a background thread, home-exit and logout events
 * pass false to a new presenter's setLoaded, and logout also clears the stored mission.
 */
package co.evterix.bet.provider;

import co.evterix.app.bean.PublicBetUserStat;
import co.evterix.app.bean.PublicUserBetClass;
import co.evterix.app.bean.bet.PublicBetRun;
import co.evterix.app.bean.bet.PublicDateBetRun;
import app.loading.NoOpLoadingView;
import co.evterix.app.model.SimpleProvider;
import app.model.holder.LegacyMarker;
import app.model.holder.LogoutEvent;
import app.provider.BetProvider2;
import app.util.date.DateUtils;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetUserStat;
import app.bet.cache.BetLocalStore;
import app.bet.cache.BetPrefs;
import app.bet.model.BetMode;
import app.bet.model.BetStatus;
import bet.presenter.BetClassPresenter2;
import bet.view.BetViewAdapter;
import co.evterix.bet.viewmodel.BetRunViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BetProvider extends SimpleProvider implements BetProvider2 {

    public BetRunViewModel runViewModel;
    public BetLocalStore betRepository;
    @Override
    public void setupDatabase() {
        betRepository = new BetLocalStore();
        runViewModel = new BetRunViewModel();
    }

    @Override
    public String getTableName() {
        return "bet";
    }

    @Override
    public void setUserBetClassListener(UserBetClassListener listener) {
        // This presenter's adapter handles only showMission. A mission is forwarded only when it
        // is non-null with a class id above zero, and only if a listener was given.
        new BetClassPresenter2(new BetViewAdapter() {
            @Override
            public void showMission(BetMyMission betMyMission) {
                if (betMyMission != null && betMyMission.getClassId() > 0){
                    PublicUserBetClass userBetClass = betMyMission.toPublicUserBetClass();
                    if (listener != null) {
                        listener.onUserBetClass(userBetClass);
                    }
                }
            }
        }, new NoOpLoadingView()).showEmpty();
    }

    /**
     * Passes the flag to setLoaded on a new presenter that has no view and no loading view.
     */
    public void refresh(boolean refreshAll) {
        new BetClassPresenter2(null, null).setLoaded(refreshAll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetCreateClassEvent(BetStatus betCreateClassEvent) {
        if (betCreateClassEvent.isEnabled()){
            // The store's loaded flag is cleared before the run window is refetched.
            setRefreshing(false);
            refresh();
        }
    }

    @Override
    public boolean onCreate() {
        EventBus.getDefault().register(this);
        return super.onCreate();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHomeExit(LegacyMarker home) {
        this.refresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClassEvent(BetMode betMode) {
        if (betMode.isModeOn()){
            setRefreshing(false);
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogout(LogoutEvent.Marker marker) {
        new BetPrefs().clearMission();
        this.refresh(false);
    }

    @Override
    public List<PublicDateBetRun> getDateBetRuns() {
        List<PublicDateBetRun> publicDateBetRuns = new ArrayList<>();
        List<PublicBetRun> runs = this.betRepository.getBetRunList();
        for (PublicBetRun run : runs) {
            // Run times are epoch seconds, scaled by 1000L so the product is a long. Start is the
            // beginning of its day and end is 23:59:59, both in the fixed offset zone, and both
            // are then expressed in the device zone.
            DateTime start = new DateTime(run.getStartRunTime() * 1000L).withZone(DateUtils.Zones.offsetPlus8Alt).withTimeAtStartOfDay().withZone(DateTimeZone.getDefault());
            DateTime end = new DateTime(run.getEndRunTime() * 1000L).withZone(DateUtils.Zones.offsetPlus8Alt).withTime(23, 59, 59, 0).withZone(DateTimeZone.getDefault());

            // Adds one entry per day counted from start; for example, a count of 3 gives entries
            // for start, start plus one day and start plus two days.
            int days = DateUtils.countDaysInZone(start, end);
            for (int i = 0; i < days; i++) {
                publicDateBetRuns.add(toDateRun(run, start.plusDays(i)));
            }
        }
        return publicDateBetRuns;
    }

    @Override
    public void refresh() {
        // The window runs from the first day of the previous month to the last day of the next
        // month. For a day in month M, start is day 1 of M-1 and end is day 1 of M+2 minus one
        // day, both at start of day and sent as epoch seconds cast to int.
        DateTime currentMonth = new DateTime().withTimeAtStartOfDay();
        DateTime start = currentMonth.withDayOfMonth(1).plusMonths(-1);
        DateTime end = currentMonth.withDayOfMonth(1).plusMonths(2).plusDays(-1);

        runViewModel.fetchPublicRuns((int) (start.getMillis() / 1000), (int) (end.getMillis() / 1000));
    }

    @Override
    public void setUserStatListener(BetUserStatListener listener) {
        new BetClassPresenter2(new BetViewAdapter() {
            @Override
            public void showUserStat(BetUserStat betUserStat) {
                PublicBetUserStat userStat = new PublicBetUserStat(betUserStat.getUid(), betUserStat.getFreezeAmount(), betUserStat.getTotalDivideAmount());
                // The listener is called without a null check, so a non-null one must be passed.
                listener.onBetUserStat(userStat);
            }
        }, new NoOpLoadingView()).hideLoading();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        betRepository.setHasLoadedHomeBetRun(refreshing);
    }

    public PublicDateBetRun toDateRun(PublicBetRun publicBetRun, DateTime recordDateTime) {
        PublicDateBetRun run = new PublicDateBetRun(
                recordDateTime,
                publicBetRun.getClassId(),
                publicBetRun.getTitle(),
                publicBetRun.getCheckinTimes(),
                publicBetRun.getCompleteNum(),
                publicBetRun.getDayRunMeter(),
                publicBetRun.getPartinTime(),
                publicBetRun.getIsTotalComplete() == 1,
                publicBetRun.getCompleteSheet());
        // Replaces the record time given to the constructor with the run's completion time for
        // that day.
        run.setRecordDateTime(publicBetRun.getCompleteDateTimeAtThatDay(recordDateTime));
        run.setAdvanceGraduateTime(publicBetRun.getAdvanceGraduateTime());
        return run;
    }
}
