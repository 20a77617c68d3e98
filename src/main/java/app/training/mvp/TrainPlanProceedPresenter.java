/*
 * Fetches the user's in-progress training plan and newly scheduled plans from the API. For the
 * in-progress plan it sorts the details by date and swaps the plan into the cache, comparing it
 * with the previously cached plan to decide whether to post a plan-change event on the EventBus.
 * An error with status code 1 instead moves the cached plan aside. Results and failures reach the
 * UserPlanResultCallback on the main thread, and the loader shows progress and toast messages.
 */
package app.training.mvp;

import co.evterix.app.exception.MyException;
import co.evterix.training.R;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import training.api.UserTrainPlanApi;
import training.cache.UserTrainPlanCache;
import app.training.listener.UserPlanResultCallback;
import training.model.TrainPlanBundle;
import app.util.TimeZoneUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrainPlanProceedPresenter extends BaseRxPresenter implements TrainPlanProceedView {

    public UserPlanResultCallback view;

    public LoadingView loader;

    public UserTrainPlanApi api;

    public UserTrainPlanCache cache;

    public TrainPlanProceedPresenter(UserPlanResultCallback view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        this.api = ApiFactory.create(UserTrainPlanApi.class);
        this.cache = new UserTrainPlanCache();
    }

    /**
     * Sorts the given list in place by ascending train dateline and returns that same list, so
     * datelines 300, 100, 200 become 100, 200, 300. The long difference is narrowed to int to form
     * the comparison result.
     */
    public List<UserTrainPlanDetail> sortPlanDetails(List<UserTrainPlanDetail> details) {
        Collections.sort(details, new Comparator<UserTrainPlanDetail>() {
            @Override
            public int compare(UserTrainPlanDetail o1, UserTrainPlanDetail o2) {
                return (int) (o1.getTrainDateline() - o2.getTrainDateline());
            }
        });
        return details;
    }

    @Override
    public void getUserProceedTrainPlan() {
        loader.showCancelableProgressById(R.string.loading);
        api.getUserProceedTrainPlan()
                .doOnNext(new Action1<UserTrainPlan>() {
                    @Override
                    public void call(UserTrainPlan userTrainPlan) {
                        // Sorting runs before caching, so the stored plan keeps its details in
                        // date order.
                        List<UserTrainPlanDetail> details = sortPlanDetails(userTrainPlan.getUserPlanDetails());
                        userTrainPlan.setUserPlanDetails(details);
                        // The old plan must be read before the save overwrites it, because
                        // postPlanChangeEvent compares the previous plan with the new one.
                        UserTrainPlan oldPlan = cache.getCurrentUserTrainPlan();
                        cache.saveCurrentUserTrainPlan(userTrainPlan);
                        postPlanChangeEvent(oldPlan, userTrainPlan);
                        cache.setUserTrainPlanLoaded(true);
                        // Only a plan with status 1 starts the popup service on success.
                        if (userTrainPlan.getStatus() == 1) {
                            cache.startTrainPopupService();
                        }
                    }
                })
                .doOnError(throwable -> {
                    // With status code 1, the cached current plan, if there is one, is saved as a
                    // passed plan and cleared. The popup service starts even when nothing was
                    // cached.
                    int code = MyException.getException(throwable).getStatusCode();
                    if (code == 1) {
                        cache.setUserTrainPlanLoaded(true);
                        UserTrainPlan plan = cache.getCurrentUserTrainPlan();
                        if (plan != null) {
                            cache.savePassPlan(plan);
                            cache.clearCurrentUserTrainPlan();
                        }
                        cache.startTrainPopupService();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<UserTrainPlan>(loader, false) {
                    @Override
                    public void onNext(UserTrainPlan object) {
                        view.onPlanSaved(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same status code decides the view outcome: 1 calls onPlanCleared,
                        // and any other code shows the error message and passes the cached plan,
                        // which doOnError did not touch on that path, to onPlanSaveFailed.
                        int code = MyException.getException(e).getStatusCode();
                        if (code == 1) {
                            view.onPlanCleared();
                        } else {
                            UserTrainPlan userTrainPlan = cache.getCurrentUserTrainPlan();
                            loader.showToast(e.getMessage());
                            view.onPlanSaveFailed(e, userTrainPlan);
                        }
                    }
                });
    }



    /**
     * 发送计划变化事件
     */
    public final void postPlanChangeEvent(UserTrainPlan oldPlan, UserTrainPlan newPlan) {
        // An event is posted only when the old plan's train data has a plan detail with a nonzero
        // meter and a detail status other than 1, and the new plan's detail status is not 0. For
        // example, an old status of 0 with meter 5 and a new status of 1 posts the event, while
        // any null train data returns early.
        TrainData td = cache.buildTrainData(oldPlan);
        if (td == null || td.getPlanDetail() == null) {
            return;
        }

        if (td.getPlanDetail().getMeter() == 0) {
            return;
        }

        if (td.getUserTrainPlanDetail().getDetailStatus() == 1) {
            return;
        }

        TrainData ntd = cache.buildTrainData(newPlan);
        if (ntd == null) {
            return;
        }

        if (ntd.getUserTrainPlanDetail().getDetailStatus() == 0) {
            return;
        }

        EventBus.getDefault()
                .post(new TrainPlanBundle(newPlan, ntd));
    }


    @Override
    public void loadScheduledPlan(int planId, int[] day, int situation) {
        loader.showProgress("");
        // The offset in hours from TimeZoneUtils is sent along with the days.
        int offset = TimeZoneUtils.getStandardOffsetHours();
        // Arrays.toString turns days 1, 3, 5 into "[1, 3, 5]", and removing the brackets sends "1,
        // 3, 5", separated by a comma and a space.
        String trainDays = Arrays.toString(day)
                .replace("[", "")
                .replace("]", "");
        // Unlike the in-progress request, the scheduled plan is not cached here and goes straight
        // to onPlanSaved.
        api.getUserTrainPlanScheduling(planId, offset, trainDays, situation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<UserTrainPlan>(loader) {
                    @Override
                    public void onNext(UserTrainPlan object) {
                        view.onPlanSaved(object);
                    }
                });
    }
}
