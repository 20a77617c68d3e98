/*
 * Queries the server's repair state for the user's training plan and submits a repair for one plan
 * detail, using UserTrainPlanCache's repair flag to skip repeat checks. Once the flag is true,
 * getUserRepairTrainPlan returns without a request. The flag is set by a check that returns a
 * non-null result or by a successful repair.
 */
package app.training.mvp;

import co.evterix.training.bean.TrainRepair;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.training.listener.SimpleActionListener;
import app.util.TimeZoneUtils;
import training.api.UserTrainPlanApi;
import training.cache.UserTrainPlanCache;

import java.util.Calendar;

public class RepairPlanPresenter extends BaseRxPresenter implements RepairPlanView {

    public LoadingView loader;
    public SimpleActionListener view;

    public UserTrainPlanCache cache;
    public UserTrainPlanApi api;

    public RepairPlanPresenter(SimpleActionListener view, LoadingView loader) {
        this.loader = loader;
        this.view = view;

        api = ApiFactory.create(UserTrainPlanApi.class);
        cache = new UserTrainPlanCache();
    }

    @Override
    public void getUserRepairTrainPlan() {
        // A true flag returns before any progress is shown.
        boolean repairRunDay =  cache.hasRepairRunDay();
        if(repairRunDay){
            return;
        }

        loader.showProgress("");
        api.getUserRepairTrainPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<TrainRepair>(loader, false){

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cache.setRepairRunDay(false);
                    }

                    @Override
                    public void onNext(TrainRepair trainRepair) {
                        // A non-null body sets the flag and calls view.onCancel. A null body or an
                        // error sets the flag to false, so the next call asks the server again.
                        if (trainRepair != null){
                            cache.setRepairRunDay(true);
                            view.onCancel();
                        }else {
                            cache.setRepairRunDay(false);
                        }
                    }
                });
    }

    @Override
    public void repairPlanDetail(int id) {
        loader.showProgress("");

        // The server receives the device's time zone offset in hours and the end of today,
        // 23:59:59 local time, as epoch seconds cast to int.
        int diff = TimeZoneUtils.getTimeZoneOffsetHours();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);

        long time = calendar.getTimeInMillis();
        api.repairUserTrainPlanDetail(id, diff, (int) (time / 1000))
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new RxObserver<String>(loader) {

                    @Override
                    public void onNext(String s) {
                        // Setting the flag here makes later getUserRepairTrainPlan calls skip the
                        // network.
                        cache.setRepairRunDay(true);
                        view.onConfirm();
                    }
                });
    }

}
