/*
 * Runs user actions on a training plan through TrainPlanActionApi: joining, leaving a stop reason,
 * deleting history, finishing a detail and terminating. Each call shows a progress indicator,
 * subscribes with RxObserver on the main thread and reports through a PositionListener callback.
 * Join, finish and terminate also call postCalendarRefresh inside doOnNext. That marks the cached
 * plan stale and posts the home calendar event before the view hears of success.
 */
package app.training.mvp;

import co.evterix.app.eventbus.HomeCalendarEvent;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.training.R;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.training.listener.PositionListener;
import training.api.TrainPlanActionApi;
import training.cache.UserTrainPlanCache;
import training.model.TrainPlanTerminatedEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class TrainPlanPresenter extends BaseRxPresenter implements TrainPlanView {

    public LoadingView loader;
    public PositionListener view;

    public UserTrainPlanCache cache;
    public TrainPlanActionApi api;
    public EventBus eventBus;

    public TrainPlanPresenter(PositionListener view, LoadingView loader) {
        this.view = view;
        this.loader = loader;

        this.eventBus = EventBus.getDefault();
        cache = new UserTrainPlanCache();
        api = ApiFactory.create(TrainPlanActionApi.class);
    }

    /**
     * Clears the cache's user-plan loaded flag so readers of that flag treat it as stale, then
     * posts HomeCalendarEvent with argument 1 on the default EventBus.
     */
    public void postCalendarRefresh(){
        cache.setUserTrainPlanLoaded(false);
        eventBus.post(new HomeCalendarEvent(1));
    }

    @Override
    public void joinTrainPlan(int planId, int planLevel, int[] weeksDays, int trainTime, String source) {
        loader.showProgress("正在参加");

        // Turns the weekday array into a comma-separated string: [1, 3, 5] becomes "1, 3, 5",
        // keeping the spaces Arrays.toString adds. An empty array gives an empty string.
        String trainDays = Arrays.toString(weeksDays).replace("[", "").replace("]", "");
        api.joinUserTrainPlan(planId, planLevel, trainDays, trainTime)
                .doOnNext(result -> postCalendarRefresh())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader){
                    @Override
                    public void onNext(String result) {
                        // The view is told first; then a plan_success analytics event is tracked
                        // with the caller's source.
                        view.onItemClick(planId);

                        new AnalyticsManager.Builder<>(new AnalyticsProperty.PLAN_SUCCESS(source))
                                .buildTrackV2("plan_success");

                    }
                });
    }

    /**
     * Stop reason, delete and finish each pass the requested id back to the view, through
     * onItemLongClick, onItemMove and onItemUpdate respectively.
     */
    @Override
    public void addStopReason(int id, String reason) {
        loader.showCancelableProgressById(R.string.train_feedbacking);

        api.addStopReason(id, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader) {

                    @Override
                    public void onNext(String s) {
                        view.onItemLongClick(id);
                    }
                });
    }

    @Override
    public void deleteTrainPlanHis(int id) {
        loader.showCancelableProgressById(R.string.deleting);

        api.deleteTrainPlanHis(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader) {

                    @Override
                    public void onNext(String s) {
                        view.onItemMove(id);
                    }
                });
    }

    @Override
    public void finishTrainPlan(int id) {
        loader.showProgressText("", false);

        api.finishUserTrainPlanDetail(id)
                .doOnNext(result -> postCalendarRefresh())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader, true) {
                    @Override
                    public void onNext(String result) {
                        view.onItemUpdate(id);
                    }
                });
    }

    @Override
    public void terminateTrainPlan(int id) {
        loader.showProgressById(R.string.train_terminaling, false);

        api.terminateTrainPlan(id)
                .doOnNext(result -> {
                        // The refresh and the clearing of the current plan both happen before the
                        // main-thread hop, so the cache is already empty when onItemDelete runs.
                        postCalendarRefresh();
                        cache.clearCurrentUserTrainPlan();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>(loader) {
                    @Override
                    public void onNext(Integer result) {
                        // The server's integer result, not the requested id, goes to onItemDelete;
                        // TrainPlanTerminatedEvent is posted afterwards on the default bus.
                        view.onItemDelete(result);
                        eventBus.post(new TrainPlanTerminatedEvent());
                    }
                });
    }

}
