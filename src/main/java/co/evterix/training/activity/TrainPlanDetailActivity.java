/*
 * Displays one training plan day by day and, for the user's current plan, drives the per-day
 * action button, the options menu, calendar sync and bulk video download. onCreate reads the
 * routed extras and builds one presenter per concern. It shows whatever plan is cached, then asks
 * the presenters for the plan details, the in-progress user plan and the repair plan. The listener
 * methods then update plan2, userPlan2, mStartTime and the menu. onPlanLoaded runs for the day
 * page being shown and picks the button from the day's type, its status and its position relative
 * to today. Menu taps are matched by the item's visible title, so titles set by the download and
 * calendar callbacks decide which branch a later tap reaches.
 */
package co.evterix.training.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.training.R;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;
import co.evterix.training.helper.TrainHelper;
import co.evterix.training.widget.CalendarPopupWindow;
import co.evterix.training.widget.dialog.TrainJoinDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.analytics.PageTracker;
import app.loading.BaseLoading;
import app.model.holder.pair.TrainPlanLoadedEvent;
import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.util.BuildConfigReader;
import app.util.MenuIconUtils;
import training.cache.TrainPlanCache;
import training.cache.UserTrainPlanCache;
import app.training.listener.DataChangeListener;
import app.training.listener.PlanListener;
import app.training.listener.SimpleActionListener;
import app.training.listener.TrainProgressListener;
import app.training.listener.UserPlanResultCallback;
import app.training.mvp.CalendarPresenter;
import app.training.mvp.CalendarView2;
import app.training.mvp.PlanDetailPresenter;
import app.training.mvp.PlanDetailView;
import app.training.mvp.RepairPlanPresenter;
import app.training.mvp.RepairPlanView;
import app.training.mvp.TrainPlanProceedPresenter;
import app.training.mvp.TrainPlanProceedView;
import app.training.mvp.TrainPlanPresenter;
import app.training.mvp.TrainPlanView;
import app.training.mvp.TrainVideoView;
import app.training.mvp.VideoDownloadPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Routed under the name train_plan_detail; TorvaDor.inject in onCreate fills the RouterField
 * fields, and the extras read right after overwrite them, using the injected values as defaults.
 */
@RouterActivity("train_plan_detail")
public class TrainPlanDetailActivity extends TrainPlanDetailBaseActivity implements PlanListener, UserPlanResultCallback,
        TrainProgressListener, DataChangeListener, SimpleActionListener {


    /**
     * Click handler for the finish-strength button; it captures the user plan detail id when the
     * button is bound, so a tap finishes that day even if another page is shown by then, and it
     * logs the tap.
     */
    public class OnFinishStrengthListener implements View.OnClickListener {
        public int userPlanDetailId;

        public OnFinishStrengthListener(int userPlanDetailId) {
            this.userPlanDetailId = userPlanDetailId;
        }

        @Override
        public void onClick(View v) {
            detailPresenter.finishTrainPlan(userPlanDetailId);
            PageTracker.trackEvent(v.getContext(), "train2_task_dict", "train2_task_strength");
        }
    }

    /**
     * User-specific progress for the plan; stays null when the page is neither a history nor a
     * current plan or the cache had nothing, until onPlanSaved supplies one.
     */
    public UserTrainPlan userPlan2;

    /**
     * Plan template rendered on the pages; set from the cache in onCreate or by onPlanSelected,
     * and null until one of them finds a plan.
     */
    public TrainPlan plan2;

    @RouterField("is_history_plan")
    public boolean isHistoryPlan;

    @RouterField("is_current_plan")
    public boolean isCurrentPlan;

    @RouterField("plan_detail_id")
    public int mPlanDetailId;

    @RouterField("plan_id")
    public int mPlanId;

    @RouterField("user_plan_id")
    public int mUserPlanId;

    public RepairPlanView repairPresenter;

    public TrainPlanView detailPresenter;

    public PlanDetailView planDetailPresenter;    //获取训练计划的每天任务详情

    public TrainPlanProceedView userPlanPresenter;    //操作战进行中的训练计划

    public CalendarView2 planPresenter; //添加或取消日历

    public TrainVideoView downloadPresenter;

    /**
     * Holds each plan video once, filled in onCreate; while it is empty the download item is left
     * out of the menu.
     */
    public List<PlanDetail.TrainVideo> trainVideos;

    public UserTrainPlanCache userPlanRepository;

    /**
     * Created in onCreateOptionsMenu only when trainVideos is non-empty; its title shows the
     * download state and decides which menu branch a tap on it reaches.
     */
    public MenuItem downloadMenuItem;

    public MenuItem calendarMenuItem;

    /**
     * Remembered so that a rebuilt menu shows the finished title instead of offering the download
     * again.
     */
    public boolean downloadFinished = false;

    /**
     * Only checked for null in onPlanLoaded; the running state is read from ProviderManager
     * directly.
     */
    public RecordProvider planHelper;

    @Override
    public void onVideosDownloaded() {
        downloadFinished = true;
        downloadMenuItem.setTitle(R.string.train_detail_download_finished);
    }

    @Override
    public void onVideosNotDownloaded() {
        downloadFinished = false;
        downloadMenuItem.setTitle(R.string.train_detail_download_all_videos);
    }

    /**
     * Leaves downloadFinished as the last callback set it and only restores the download title so
     * the item can be tapped again.
     */
    @Override
    public void onDownloadFailed() {
        downloadMenuItem.setTitle(getString(R.string.train_detail_download_all_videos));
        Toast.makeText(this, "下载失败，请重新下载..", Toast.LENGTH_LONG).show();
    }

    /**
     * Refreshes the pages through onCancel before routing to the run screen, so coming back shows
     * the current week's data.
     */
    @Override
    public void onConfirm() {
        onCancel();
        TorvaDor.getInstance().startActivity(TrainPlanDetailActivity.this, "priradex://startrun");
    }

    /**
     * Re-renders with the current week as position; plan2 has to be loaded because onPlanLoaded
     * reads its name.
     */
    @Override
    public void onCancel() {
        pagerAdapter.notifyDataSetChanged();
        onPlanLoaded(plan2, userPlan2, getCurrentWeek());
    }

    /**
     * Sets the finished title, which takes the item out of the download branch, and refreshes the
     * pages so each day can show its video state.
     */
    @Override
    public void onFinish() {
        downloadMenuItem.setTitle(R.string.train_detail_download_finished);
        downloadFinished = true;
        Toast.makeText(this, R.string.train_detail_download_finished, Toast.LENGTH_LONG).show();
        getPagerAdapter().notifyDataSetChanged();
    }

    /**
     * Called by the repair-run button that onPlanLoaded binds to a past unfinished run day.
     */
    public final void repairDetail(int planDetailId) {
        repairPresenter.repairPlanDetail(planDetailId);
    }

    /**
     * The position is not used; the whole in-progress plan is fetched again.
     */
    @Override
    public void onRequestProceedPlan(int position) {
        userPlanPresenter.getUserProceedTrainPlan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; each request code matches one screen this activity
        // starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    userPlanPresenter.getUserProceedTrainPlan();
                    break;
                case 2:  //总览跳转页面后需要更新进度
                    // Code 2 comes from the overview list, which returns the chosen day under
                    // order; without it the current week index is used.
                    int scrollPosition = data.getIntExtra("order", getCurrentWeek());
                    scrollToPage(scrollPosition);
                    break;
                case 3: //取消计划
                    // Code 3 comes from TerminalPlanActivity; once the plan is given up this page
                    // closes and the category list opens.
                    startActivity(new Intent(this, TrainCategoriesActivity.class));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TorvaDor.inject(this);

        Bundle bundle = getIntent().getExtras();
        // Extras take precedence and the injected values act as fallback; is_new_plan has no
        // injected field and is false when absent.
        mPlanId = bundle.getInt("plan_id", mPlanId);
        mUserPlanId = bundle.getInt("user_plan_id", mUserPlanId);
        isHistoryPlan = bundle.getBoolean("is_history_plan", isHistoryPlan);
        isCurrentPlan = bundle.getBoolean("is_current_plan", isCurrentPlan);
        boolean isNewPlan = bundle.getBoolean("is_new_plan");


        trainVideos = new ArrayList<>();

        TrainPlanCache planRepository = new TrainPlanCache();
        // Kept in a field because onPlanLoaded later asks it whether a repair was already made
        // today.
        userPlanRepository = new UserTrainPlanCache();

        /*start init plan view*/
        BaseLoading loading = new BaseLoading(this);
        planHelper = ProviderManager.getRecordProvider();
        // Every presenter below except the download one receives the same BaseLoading instance.
        detailPresenter = new TrainPlanPresenter(this, loading);
        planDetailPresenter = new PlanDetailPresenter(this, loading);
        userPlanPresenter = new TrainPlanProceedPresenter(this, loading);
        downloadPresenter = new VideoDownloadPresenter(this);
        planPresenter = new CalendarPresenter(this, this, loading);
        repairPresenter = new RepairPlanPresenter(this, loading);
        /*end init plan view*/

        if (!planPresenter.hasCalendarAccount(mPlanId)) {
            // Only when no calendar account exists for the plan is an event added and the event
            // state checked again.
            planPresenter.addCalendarEvent(mPlanId);
            planPresenter.hasCalendarEvents(mPlanId);
        }

        // Can return null when the plan is not cached. Every later use of plan2 in this method
        // checks for null.
        plan2 = planRepository.loadTrainPlan(mPlanId);  // load plan from cache

        // A history plan is looked up by its user plan id, a current plan through the current-plan
        // lookup; any other entry leaves userPlan2 null.
        if (isHistoryPlan) {
            userPlan2 = userPlanRepository.getUserHisTrainPlan(mUserPlanId);
        } else if (isCurrentPlan) {
            userPlan2 = userPlanRepository.getCurrentUserTrainPlan();
        }

        if (userPlan2 != null) {
            // The dateline is in seconds; the long literal makes the product long, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            mStartTime = userPlan2.getTrainStartDateline() * 1000L;
        } else {
            // Without a user plan the start time comes from the caller, and getLong yields 0 when
            // the extra is absent.
            mStartTime = bundle.getLong("plan_start_time");
        }

        // start loading from cache first
        if (plan2 != null) {
            // The cached plan is rendered at once, before the details requested next come back.
            showPlan(plan2, userPlan2, mStartTime);
        }


        // Requested whether or not the cache had the plan.
        planDetailPresenter.getPlanDetails(mPlanId);

        // A current plan with no cached user plan is fetched from the presenter instead.
        if (isCurrentPlan && userPlan2 == null) {
            userPlanPresenter.getUserProceedTrainPlan();
        }


        /*start scroll to day by day*/
        int scrollPosition = -1;
        // A positive detail id picks the day: the user plan's order for it, else the template's
        // day order, else 0. With no id the caller's order extra is used, defaulting to today's
        // index; for example no extras and getCurrentDay() at 4 opens page 4.
        if (mPlanDetailId > 0) {
            if (userPlan2 != null) {
                scrollPosition = userPlan2.getDetailOrder(mPlanDetailId);
            } else {
                // Without a cached plan the detail id is treated as unknown, and day 0 is used.
                PlanDetail planDetail = plan2 != null ? plan2.getPlanDetailMap().get(mPlanDetailId) : null;
                if (planDetail != null) {
                    scrollPosition = planDetail.getDetailDayOrder();
                } else {
                    scrollPosition = 0;
                }
            }

        } else {
            scrollPosition = bundle.getInt("order", getCurrentDay());
        }

        // A negative position skips both scrolling and rendering.
        if (scrollPosition >= 0) {
            scrollToPage(scrollPosition);
            if (plan2 != null) {
                // onPlanLoaded needs plan2 for the title, so rendering waits for a cached plan.
                onPlanLoaded(plan2, userPlan2, scrollPosition);
            }
        }
        /*end scroll to day by day*/

        /*加载视频列表*/
        if (plan2 != null) {
            // Keyed by video id, so days sharing a video keep one entry; ids 7, 3, 7 give a list
            // of 3 then 7, because valueAt walks keys in ascending order.
            SparseArray<PlanDetail.TrainVideo> trainVideoSparseArray = new SparseArray<>();
            List<PlanDetail> planDetails = plan2.getPlanDetails();
            for (PlanDetail planDetail : planDetails) {
                PlanDetail.TrainVideo trainVideo = planDetail.getTrainVideo();
                if (trainVideo != null) {
                    trainVideoSparseArray.put(trainVideo.getVideoId(), trainVideo);
                }
            }
            for (int index = 0; index < trainVideoSparseArray.size(); index++) {
                PlanDetail.TrainVideo trainVideo = trainVideoSparseArray.valueAt(index);
                trainVideos.add(trainVideo);
            }
            // The collected list is handed to the download presenter once, when the screen is
            // created.
            downloadPresenter.removeVideos(trainVideos);
        }

        // The join dialog appears only for a newly joined plan that was found in the cache.
        if (isNewPlan) {
            if (plan2 != null) {
                new TrainJoinDialog(this, plan2.getPlanName(), mStartTime).show();
            }
        }

        // Requested last, after the plan has been shown and scrolled.
        repairPresenter.getUserRepairTrainPlan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing but the superclass items is added unless this is the current plan, and the
        // preview, give-up, download and calendar items also need a positive user plan id.
        if (isCurrentPlan) {

            if (mUserPlanId > 0) {
                if (userPlan2 != null) {
                    menu.add(R.string.train_detail_preview).setIcon(R.drawable.ico_menu_detail);
                    // Give up is offered on debug builds, or when the user plan status is anything
                    // other than 1.
                    if (BuildConfigReader.isDebugBuildType() || userPlan2.getStatus() != 1) {
                        menu.add(R.string.train_detail_give_up).setIcon(R.drawable.ico_menu_end);
                    }
                }

                if (trainVideos != null && trainVideos.size() != 0) {
                    if (downloadFinished) {
                        downloadMenuItem = menu.add(R.string.train_detail_download_finished);
                    } else {
                        downloadMenuItem = menu.add(R.string.train_detail_download_all_videos);
                    }
                    downloadMenuItem.setIcon(R.drawable.ico_menu_download);
                }

                // The calendar title reflects whether events already exist, so a tap lands on the
                // matching sync or cancel branch.
                if (planPresenter.hasCalendarEvents(mPlanId)) {
                    calendarMenuItem = menu.add(R.string.train_detail_cancel_calendar);
                } else {
                    calendarMenuItem = menu.add(R.string.train_detail_sync_to_calendar);
                }
                calendarMenuItem.setIcon(R.drawable.ico_menu_sync);
            }
            // The today item is added for every current plan, even without a user plan id, and
            // always sits in the action bar.
            menu.add("今天计划").setIcon(R.drawable.train_ico_plan_detail_current).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuIconUtils.showOptionalIcons(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onEventDelete(boolean isClear) {
        // The title changes only when clearing succeeded; otherwise it keeps offering
        // cancellation.
        if (isClear) {
            calendarMenuItem.setTitle(R.string.train_detail_sync_to_calendar);
        }
    }

    @Override
    public void onEventInsert(boolean isSync) {
        // On a failed insert the title stays on sync so the user can retry.
        if (isSync) {
            Toast.makeText(TrainPlanDetailActivity.this, "同步完成", Toast.LENGTH_LONG).show();
            calendarMenuItem.setTitle(R.string.train_detail_cancel_calendar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Each branch compares the tapped title with the strings used to build the menu, so an
        // item showing progress or a finished text falls through to the superclass.
        int order = getCurrentDay();
        if (title.equals("今天计划")) {
            // A negative current day is clamped to page 0 before scrolling and rendering.
            if (order < 0) {
                order = 0;
            }
            scrollToPage(order);
            onPlanLoaded(plan2, userPlan2, order);

            PageTracker.trackEvent(this, "train2_task_backtoday");

            return true;
        } else if (title.equals(getString(R.string.train_detail_preview))) {
            // Collects the plan detail ids in the user plan's day order; the overview screen
            // answers with request code 2.
            List<UserTrainPlanDetail> userTrainPlanDetails = userPlan2.getUserPlanDetails();
            int[] planDetailIds = new int[userTrainPlanDetails.size()];
            for (int index = 0; index < planDetailIds.length; index++) {
                UserTrainPlanDetail userTrainPlanDetail = userTrainPlanDetails.get(index);
                planDetailIds[index] = userTrainPlanDetail.getPlanDetailId();
            }

            Intent intent = new Intent(this, TrainPlanDetailListActivity.class);
            intent.putExtra("plan_detail_ids", planDetailIds);
            intent.putExtra("plan_id", mPlanId);

            intent.putExtra("plan_start_time", mStartTime);
            intent.putExtra("plan_end_time", endTime);

            startActivityForResult(intent, 2);
            PageTracker.trackEvent(this, "task_more_overview");

            return super.onOptionsItemSelected(title);
        } else if (title.equals(getString(R.string.train_detail_give_up))) {
            // Passes the plan and progress data to the give-up screen, whose result comes back as
            // request code 3.
            Intent intent = new Intent(this, TerminalPlanActivity.class);
            intent.putExtra("planImg", plan2.getPlanImg());
            intent.putExtra("user_plan_id", mUserPlanId);
            intent.putExtra("train_plan_name", plan2.getPlanName());
            intent.putExtra("train_plan_content", plan2.getPlanContent());
            intent.putExtra("finish_percent", userPlan2.getFinishPercent());
            intent.putExtra("train_distance", userPlan2.getRunMileage());
            intent.putExtra("plan_id", mPlanId);
            startActivityForResult(intent, 3);

            PageTracker.trackEvent(this, "task_more_cancel");

            return true;
        } else if (title.equals(getString(R.string.train_detail_sync_to_calendar))) {
            CalendarPopupWindow window = new CalendarPopupWindow(this);
            window.setListener(new CalendarPopupWindow.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int every, int alert) {
                    // The repeat and alert values chosen in the popup are passed with the loaded
                    // trainDataList; the outcome arrives through onEventInsert.
                    planPresenter.insertTrainEvents(mPlanId, plan2.getPlanName(), userPlan2, trainDataList, every, alert);
                }
            } );

            window.showAtLocation(mRelativeLayout_main, Gravity.BOTTOM, 0, 0);
            // Dims the activity behind the popup to half opacity.
            window.setWindowAlpha(this, 0.5f);
            PageTracker.trackEvent(this, "task_more_calendar");

            return super.onOptionsItemSelected(title);
        } else if (title.equals(getString(R.string.train_detail_cancel_calendar))) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(getString(R.string.train_detail_cancel_calendar_message))
                    .negativeText(android.R.string.cancel)
                    .positiveText(android.R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Runs only after the user confirms; the outcome arrives through
                            // onEventDelete.
                            planPresenter.clearCalendarEvents(mPlanId);
                        }
                    }).build();
            dialog.show();

            return super.onOptionsItemSelected(title);
        } else if (title.equals(getString(R.string.train_detail_download_all_videos))) {
            PageTracker.trackEvent(this, "task_more_download");

            long totalSize = 0;
            for (PlanDetail.TrainVideo trainVideo : trainVideos) {
                totalSize += trainVideo.getVideoSize();
            }

            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            // Bytes to MB: 3,670,016 bytes gives 3.5 and formats as "3.5", while 52,428,800 bytes
            // gives 50.0 and formats as "50".
            float videoSize = totalSize / 1024f / 1024f;  // to MB
            String sizeOfUnit = decimalFormat.format(videoSize);

            // If the presenter already has videos the download starts without asking; otherwise
            // the size prompt comes first and the back button cannot dismiss it.
            if (downloadPresenter.hasVideos()) {
                downloadPresenter.showVideos(trainVideos);
            } else {
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(R.string.train_detail_download_all_videos)
                        .content(getString(R.string.train_detail_download_video_message, sizeOfUnit))
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.download)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PageTracker.trackEvent(getContext(), "task_download_confirm");
                                downloadPresenter.showVideos(trainVideos);
                            }
                        }).build();
                dialog.setCancelable(false);
                dialog.show();
            }

            return super.onOptionsItemSelected(title);
        }

        return super.onOptionsItemSelected(title);
    }

    @Override
    public void onProgress(int percent) {
        // The percent goes into the downloading text, which also keeps taps out of the download
        // branch until another callback resets the title.
        downloadMenuItem.setTitle(getString(R.string.train_detail_downloading, percent));
    }


    @Override
    public void onPlanLoaded(TrainPlan plan, @Nullable UserTrainPlan userPlan, int position) {
        // The button is hidden first so that only the cases below show it; progress text and
        // button need a user plan.
        super.onPlanLoaded(plan, userPlan, position);

        setTitle(plan.getPlanName());
        if (userPlan != null) {
            tv_plan_progress.setText(userPlan.getFinishPercent() + "");
        }
        btn_train_plan.setVisibility(View.GONE);
        if (userPlan != null) {
            TrainData trainData = getTrainData(position);
            // position indexes both the page's TrainData and the user plan's detail list, so both
            // must follow the same day order.
            UserTrainPlanDetail planDetail = userPlan.getUserPlanDetails().get(position);
            PlanDetail detailInfo = trainData.getPlanDetail();
            int detailStatus = planDetail.getDetailStatus();
            int detailType = detailInfo.getDetailType();
            int currentPosition = getCurrentDay();

            // Days of type 2 and any plan that is not current get no button.
            if (isCurrentPlan && detailType != 2) {
                // A day after today shows a disabled not-started button.
                if (currentPosition < position) {
                    btn_train_plan.setVisibility(View.VISIBLE);
                    btn_train_plan.setEnabled(false);
                    btn_train_plan.setBackgroundResource(R.color.train_btn_disable);
                    btn_train_plan.setText(R.string.train_to_begin);
                } else {
                    if (detailType == 1) {  //run
                        if (position == currentPosition) {
                            if (planHelper != null) {
                                // Orange while a run is recording, the blue background only while
                                // today is unfinished; bindTrainButton then sets the rest of the
                                // button.
                                if (ProviderManager.getRecordProvider().isRunning()) {
                                    btn_train_plan.setBackgroundColor(Color.parseColor("#FC653F"));
                                } else {
                                    if (planDetail.getDetailStatus() == 0) {
                                        btn_train_plan.setBackgroundResource(R.drawable.train_btn_blue_gradient_seletor);
                                    }
                                }
                                TrainHelper.bindTrainButton(planDetail, detailInfo, btn_train_plan);
                            }
                        } else {
                            // A past unfinished run day offers a repair run; for example today at
                            // 5 and page 3 with status 0 shows the button.
                            if (position < currentPosition && detailStatus == 0 && currentPosition > 0) { //补跑
                                TrainData todayData = getTrainData(currentPosition);
                                PlanDetail todayPlanDetail = todayData.getPlanDetail();

                                btn_train_plan.setVisibility(View.VISIBLE);
                                btn_train_plan.setText(R.string.train_repair_run);
                                // One repair per day at most, and none on a day whose own task is
                                // a run.
                                if (userPlanRepository.isRepairedToday() || todayPlanDetail.getDetailType() == 1) {
                                    btn_train_plan.setEnabled(false);
                                    btn_train_plan.setBackgroundResource(R.color.train_btn_disable);
                                } else {
                                    btn_train_plan.setEnabled(true);
                                    btn_train_plan.setBackgroundResource(R.drawable.train_btn_blue_gradient_seletor);
                                    final int userPlanDetailId = planDetail.getUserPlanDetailId();
                                    btn_train_plan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            repairDetail(userPlanDetailId);
                                        }
                                    });
                                }
                            }
                        }
                    } else {//力量训练
                        // Any non-run day up to and including today that is still unfinished can
                        // be marked done.
                        if (position <= currentPosition && detailStatus == 0) {
                            btn_train_plan.setVisibility(View.VISIBLE);
                            btn_train_plan.setEnabled(true);
                            btn_train_plan.setText(R.string.train_finish_strength);
                            btn_train_plan.setOnClickListener(new OnFinishStrengthListener(planDetail.getUserPlanDetailId()));
                            btn_train_plan.setBackgroundResource(R.drawable.train_btn_blue_selector);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlanSelected(TrainPlan plan) {
        // Replaces the template and its id, then re-renders with the existing user plan and start
        // time.
        plan2 = plan;
        mPlanId = plan2.getPlanId();
        showPlan(plan2, userPlan2, mStartTime);
        if (isCurrentPlan && userPlan2 != null) {
            if (plan2 != null) {
                // Announces the loaded pair only for the current plan with a user plan present.
                EventBus.getDefault().post(new TrainPlanLoadedEvent(plan2.getPlanId(), userPlan2.getUserPlanId()));
            }
        }
        // Rebuilds the menu, since its items depend on the plan now loaded.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPlanCleared() {
    }

    @Override
    public void onPlanSaved(UserTrainPlan userPlan) {
        // Takes the saved user plan's id and start time; the pages are redrawn only if a template
        // is already loaded.
        userPlan2 = userPlan;
        mUserPlanId = userPlan2.getUserPlanId();
        mStartTime = userPlan2.getTrainStartDateline() * 1000L;
        if (plan2 != null) {
            showPlan(plan2, userPlan, mStartTime);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onPlanSaveFailed(Throwable e, UserTrainPlan plan) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 1001 is handled only when the first permission was granted.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!planPresenter.hasCalendarAccount(mPlanId)) {
                planPresenter.addCalendarEvent(mPlanId);
            }
            if (planPresenter.hasCalendarEvents(mPlanId)) {
                // calendarMenuItem exists only after the menu was built for a current plan with a
                // user plan id, so the title update is skipped until then.
                if (calendarMenuItem != null) {
                    calendarMenuItem.setTitle(R.string.train_detail_cancel_calendar);
                }
            } else {
                if (calendarMenuItem != null) {
                    calendarMenuItem.setTitle(R.string.train_detail_sync_to_calendar);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
