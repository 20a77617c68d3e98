/*
 * Builds the current month's calendar for a user's training plan and posts it on EventBus as a
 * TrainDetailBundle. For non-guest users, onHandleIntent uses the cached current user plan when it
 * is loaded and otherwise asks the proceed presenter. A null plan leads to onPlanCleared, which
 * posts an empty bundle and loads categories. A plan goes through onPlanSaved, then loadPlan,
 * which takes the plan definition from cache or the detail presenter, then onPlanSelected.
 * onPlanSelected merges the user's dated details with the plan's details by id, off the main
 * thread. currentPlan must be set by onPlanSaved before onPlanSelected reads it.
 */
package co.evterix.training.service;

import android.app.IntentService;
import android.content.Intent;

import app.core.UserManager;
import app.loading.LoadingView;
import app.loading.NoOpLoadingView;
import app.rx.SafeSubscriber;
import app.training.listener.PlanListener;
import app.training.listener.TrainCategoryCallback;
import app.training.listener.UserPlanResultCallback;
import app.training.mvp.CategoryPlanPresenter;
import app.training.mvp.CategoryPlanView;
import app.training.mvp.PlanDetailPresenter;
import app.training.mvp.PlanDetailView;
import app.training.mvp.TrainPlanProceedPresenter;
import app.training.mvp.TrainPlanProceedView;
import co.evterix.app.bean.JRDate;
import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainCategory;
import co.evterix.training.bean.TrainDetailPlanData;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;
import training.cache.TrainPlanCache;
import training.cache.UserTrainPlanCache;
import training.model.TrainDetailBundle;
import app.training.util.TrainDateFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 训练计划消息服务
 * 异步加载
 */
@Deprecated
public class TrainingService extends IntentService implements PlanListener, UserPlanResultCallback, TrainCategoryCallback {
    /**
     * A no-op loading view shared by all three presenters, so no loading UI is shown from this
     * service.
     */
    public LoadingView dataSource;
    public TrainPlanCache localPlanStore;
    public UserTrainPlanCache planCatalog;
    public PlanDetailView planDetailPresenter;
    public TrainPlanProceedView userPlanPresenter;
    public CategoryPlanView calendarPresenter;


    /**
     * Holds the user plan whose details are merged in onPlanSelected; only onPlanSaved sets it.
     */
    public UserTrainPlan currentPlan;

    public TrainingService() {
        super("training");

        dataSource = new NoOpLoadingView();
        localPlanStore = new TrainPlanCache();
        planCatalog = new UserTrainPlanCache();

        // Each presenter receives this service as its callback, so its results come back through
        // the overridden listener methods.
        planDetailPresenter = new PlanDetailPresenter(this, dataSource);
        userPlanPresenter = new TrainPlanProceedPresenter(this, dataSource);
        calendarPresenter = new CategoryPlanPresenter(this, dataSource);
    }

    public void loadProceedingPlan() {
        userPlanPresenter.getUserProceedTrainPlan(); //加载当前进行中的
    }

    /**
     * Intentionally empty: this service has no UI to update when loading starts.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onPlanCleared() {

        // An empty map with an empty name tells subscribers there is no plan to draw; it is posted
        // before categories are requested.
        EventBus.getDefault().post(new TrainDetailBundle(new HashMap<>(), ""));

        calendarPresenter.loadCategories();//初始化分类
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Guests get nothing posted.
        if (!UserManager.isGuest()) {
            //如果本地有数据，就从本地读取
            if (planCatalog.isUserTrainPlanLoaded()) {
                UserTrainPlan p = planCatalog.getCurrentUserTrainPlan();
                if (p == null) {
                    onPlanCleared();
                } else {
                    onPlanSaved(p);
                }
            } else {
                loadProceedingPlan();//先加载进行中的
            }

        }
    }

    public final void loadPlan(int planId) {
        // Fetches from the presenter when the plan was never loaded or the cache returns null, and
        // otherwise uses the cached plan directly.
        if (localPlanStore.isTrainPlanLoaded(planId)) {
            TrainPlan trainPlan = localPlanStore.loadTrainPlan(planId);
            if (trainPlan == null) {
                planDetailPresenter.getPlanDetails(planId);
            } else {
                onPlanSelected(trainPlan);
            }
        } else {
            planDetailPresenter.getPlanDetails(planId);
        }
    }

    @Override
    public void onPlanSaved(UserTrainPlan p) {
        // Stored before loadPlan because the cached path reaches onPlanSelected, which reads
        // currentPlan.
        currentPlan = p;
        loadPlan(p.getPlanId());
    }

    @Override
    public void onPlanSelected(TrainPlan plan) {
        // The bundle is built and posted in doOnNext on an io thread; observeOn only moves the
        // empty onNext to the main thread.
        Observable.just("")
                .doOnNext(o -> {
                    // Year and month both come from JRDate, so they compare on the same basis as
                    // those derived from each training date.
                    JRDate nowDate = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
                    int currentYear = nowDate.getYear();
                    int currentMonth = nowDate.getMonth();

                    Map<Integer, TrainDetailPlanData> monthPlan = buildMonthPlanMap(plan, currentPlan, currentYear, currentMonth);
                    EventBus.getDefault().post(new TrainDetailBundle(monthPlan, plan.getPlanName()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });

    }

    /**
     * Returns a map from day of month to the merged detail, keeping only entries in the given year
     * and month. The user's detail list is sorted ascending by dateline in place, so when two
     * entries fall on the same day, the later dateline overwrites the earlier one. Training dates
     * are matched to plan details by planDetailId.
     */
    public final Map<Integer, TrainDetailPlanData> buildMonthPlanMap(TrainPlan plan, UserTrainPlan userPlan, int currentYear, int currentMonth) {
        List<UserTrainPlanDetail> uplanDetailList = userPlan.getUserPlanDetails();

        List<PlanDetail> planDetailList = plan.getPlanDetails();
        //有可能从后台获取数据时，不是有序的。所以先进行排序
        Collections.sort(uplanDetailList, new TrainDateComparator());

        //根据planDetailId建立计划详情索引
        Map<Integer, PlanDetail> planDetailMap = new HashMap<>();
        // Ends as the last type-2 detail in list order, or null if there is none; user details
        // with planDetailId 0 take their content from it.
        PlanDetail lastPlanDetail = null;

        PlanDetail p_detail;
        for (int i = 0, size = planDetailList.size(); i < size; i++) {
            p_detail = planDetailList.get(i);
            if (p_detail.getDetailType() == 2) {
                lastPlanDetail = p_detail;
            }
            // If two plan details share an id, the later one replaces the earlier in the index.
            planDetailMap.put(p_detail.getPlanDetailId(), p_detail);
        }

        //保存当月的计划详情
        Map<Integer, TrainDetailPlanData> currentMonthPlan = new HashMap<>();
        Map<Integer, TrainDetailPlanData> mStatusPlanMap = new HashMap<>();

        for (int i = 0; i < uplanDetailList.size(); i++) {
            UserTrainPlanDetail uPlanDetail = uplanDetailList.get(i);

            // The dateline is in seconds; multiplying by 1000 gives milliseconds for JRDate and
            // the date formatters.
            long trainDateLine = uPlanDetail.getTrainDateline() * 1000;//时间戳
            JRDate jrDate = new co.evterix.training.bean.JRDate(trainDateLine);
            int defaultYear = jrDate.getYear();
            int defaultMonth = jrDate.getMonth();
            //1，把日期数据填充
            TrainDetailPlanData tData = new TrainDetailPlanData();
            tData.setPlanDetailId(uPlanDetail.getPlanDetailId());

            tData.setUserPlanDetailId(uPlanDetail.getUserPlanDetailId());

            // Only status 1 counts as finished; every other value is unfinished.
            if (uPlanDetail.getDetailStatus() == 1) {
                tData.setFinish(true);
            } else {
                tData.setFinish(false);
            }
            tData.setTrainDateline(trainDateLine);
            tData.setTrainPlanImg(plan.getPlanImg());
            //设置日
            tData.setDetailDay(TrainDateFormat.formatDayOfMonth(trainDateLine));
            //设置周
            tData.setDatailWeek(TrainDateFormat.formatWeekdayChinese(trainDateLine));

            //2，填充对应的PlanDetail内容
            if (uPlanDetail.getPlanDetailId() == 0) {
                //planDetailId为0，使用最后一个类型为2的PlanDetail
                tData.setTrainType(lastPlanDetail.getDetailType());
                // Id-0 entries get type, name and description from the last type-2 detail, but no
                // meter or seconds.
                tData.setDetailName(lastPlanDetail.getDetailName());
                tData.setDetailDesc(lastPlanDetail.getDetailDesc());

            } else {
                //判断该PlanDetail是否存在
                int planDetailId = uPlanDetail.getPlanDetailId();
                // An id missing from the index leaves type, name, meter, seconds and description
                // unset on the entry.
                if (planDetailMap.containsKey(planDetailId)) {
                    PlanDetail pData = planDetailMap.get(planDetailId);
                    tData.setTrainType(pData.getDetailType());
                    tData.setDetailName(pData.getDetailName());
                    tData.setMeter(pData.getMeter());
                    tData.setSeconds(pData.getSeconds());
                    tData.setDetailDesc(pData.getDetailDesc());

                }
            }
            //3，添加当月对应的内容到Map
            if (defaultYear == currentYear && defaultMonth == currentMonth) {
                // The formatted day string becomes the key; for example "05" parses to 5.
                currentMonthPlan.put(Integer.parseInt(tData.getDetailDay()), tData);
            }
            if (uPlanDetail.getPlanDetailId() != 0) {
                if (!planDetailMap.containsKey(uPlanDetail.getPlanDetailId())
                        || planDetailMap.get(uPlanDetail.getPlanDetailId()).getDetailType() != 2) {
                    //通过判断实际的周期日期是否是当月
                    if (defaultYear == currentYear && defaultMonth == currentMonth) {
                        mStatusPlanMap.put(Integer.parseInt(tData.getDetailDay()), tData);

                    }
                }

            }

        }

        return currentMonthPlan;
    }

    /**
     * A failed save posts nothing, so subscribers keep the last bundle they received.
     */
    @Override
    public void onPlanSaveFailed(Throwable e, UserTrainPlan p) {

    }


    /**
     * Category and plan-list results are not used by this service.
     */
    @Override
    public void onCategoriesLoaded(List<TrainCategory> result) {

    }

    @Override
    public void onPlansLoaded(List<CategoryPlan> result) {

    }


    /**
     * Orders ascending by dateline using comparisons rather than subtraction, so large values
     * cannot overflow; equal datelines return 0 and keep their original order under the stable
     * Collections.sort.
     */
    public class TrainDateComparator implements Comparator<UserTrainPlanDetail> {
        @Override
        public int compare(UserTrainPlanDetail p1, UserTrainPlanDetail p2) {
            if (p1.getTrainDateline() > p2.getTrainDateline()) {
                return 1;
            } else if (p1.getTrainDateline() < p2.getTrainDateline()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
