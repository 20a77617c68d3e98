/*
 * Shows one past training plan. The list and menu screen is fed by two loads started in onCreate:
 * the user's history plan by userPlanId and the plan definition by planId. Their results arrive in
 * onPlanLoaded and onPlanSelected in either order. Each callback stores its half and, once both
 * are present, merges them through PlanDetailBuilder, then refreshes the header, the share card
 * and the menu. Share turns TrainFinishShareView into images and a share dialog that is built once
 * and kept. Delete asks for confirmation first. The toolbar background fades in as the list
 * scrolls.
 */
package co.evterix.training.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.User;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.SmartRecyclerAdapter;
import co.evterix.training.R;
import co.evterix.training.adapter.PlanDetailsAdapter;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.widget.TrainFinishShareView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.PageTracker;
import app.core.UserManager;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WeiboShare;
import app.training.listener.PlanListener;
import app.training.listener.PositionListener;
import app.training.listener.UserPlanCallback;
import app.training.mvp.PlanDetailPresenter;
import app.training.mvp.PlanDetailView;
import app.training.mvp.TrainPlanHistoryPresenter;
import app.training.mvp.TrainPlanHistoryView;
import app.training.mvp.TrainPlanPresenter;
import app.training.mvp.TrainPlanView;
import app.training.util.PlanBackgroundResolver;
import app.training.util.PlanDetailBuilder;
import app.ui.RecyclerViewUtils;
import app.util.FontUtil;
import app.util.UnitConverter;
import training.cache.TrainPlanCache;
import training.cache.UserTrainPlanCache;

import java.text.SimpleDateFormat;
import java.util.List;

public class TrainHistoryDetailActivity extends TrainEditBaseActivity implements PlanListener, UserPlanCallback, PositionListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.view_toolbar_bg)
    public View view_toolbar_bg;

    @BindView(R.id.view_train_finish_share)
    public TrainFinishShareView view_train_finish_share;

    /**
     * One loading view is shared by the three presenters and by the share snapshot. It is
     * cancelled when the snapshot succeeds or fails.
     */
    public LoadingView progressDialog;
    public PlanDetailView detailPresenter;
    public TrainPlanHistoryView historyPresenter;
    public TrainPlanView planHisPresenter;
    /**
     * Stays null until the first snapshot succeeds. Later share taps show this dialog again
     * instead of rebuilding the images.
     */
    public ShareDialogV2 shareDialog;

    public int planId;
    public int userPlanId;
    /**
     * Start of the plan in milliseconds, taken from the intent. The header's date range is
     * computed from this value.
     */
    public long planStartTime;

    public PlanDetailsAdapter planDetailsAdapter;

    public PlanBackgroundResolver shareImageHelper;

    /**
     * plan and userPlan come from separate loads. Either can still be null, so code that needs
     * both checks both.
     */
    public TrainPlan plan;
    public UserTrainPlan userPlan;
    public HisPlanHeaderVH headerViewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_history_detail);
        setTitle("历史训练计划");
        getToolbar().setBackgroundResource(R.color.transparent);
        ButterKnife.bind(this);

        // Missing extras fall back to 0 for the ids and to the current time for the start.
        planId = getIntent().getIntExtra("plan_id", 0);
        userPlanId = getIntent().getIntExtra("user_plan_id", 0);
        planStartTime = getIntent().getLongExtra("plan_start_time", System.currentTimeMillis());

        progressDialog = new BaseLoading(this);
        detailPresenter = new PlanDetailPresenter(this, progressDialog);

        // 用户历史训练计划的数据获取
        historyPresenter = new TrainPlanHistoryPresenter(this, progressDialog);


        planHisPresenter = new TrainPlanPresenter(this, progressDialog);

        UserTrainPlanCache userTrainPlanCache = new UserTrainPlanCache();
        TrainPlanCache planCache = new TrainPlanCache();

        planDetailsAdapter = new PlanDetailsAdapter();
        // This is a provisional start time. onPlanLoaded replaces it with the loaded plan's own
        // start.
        planDetailsAdapter.setStartTime(planStartTime);
        planDetailsAdapter.setOnItemClickListener(new PlanDetailClickListener());
        // 头部View的初始化
        headerViewHolder = new HisPlanHeaderVH(LayoutInflater.from(this));

        // Wraps the details adapter so the header view sits above the day rows.
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(planDetailsAdapter);
        adapter.setHeaderView(headerViewHolder.itemView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ToolbarScrollListener());

        // The two loads are started together. Nothing here assumes which reply comes back first.
        historyPresenter.getUserHisTrainPlan(userPlanId);

        detailPresenter.getPlanDetails(planId);

        view_train_finish_share.showDistanceLayout();

        // Without a user provider, the share card and its avatar are hidden instead of being
        // filled with the user's nick and face image.
        UserProvider2 userManager = ProviderManager.userProvider();

        // 填充分享视图中的用户信息
        if (userManager != null) {
            User mUserInfo = userManager.getCachedUserById(UserManager.getUserInfo().getUid());
            view_train_finish_share.nameView.setText(mUserInfo.getNick());
            view_train_finish_share.setAvatar(mUserInfo.getFaceurl());
        } else {
            view_train_finish_share.setVisibility(View.INVISIBLE);
            view_train_finish_share.avatarView.setVisibility(View.INVISIBLE);
        }

        view_train_finish_share.setShareSnapShootListener(new TrainFinishShareView.OnShareSnapShotListener() {
            @Override
            public void onShareReady(String sShareImagePath, String shareImagePath) {
                ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
                // The second path goes into the general share content and the Weibo post. The
                // first path goes only to the extra RouteShareTask entry.
                builder.setShareParams(new ShareContent(null, null, shareImagePath, null));
                builder.addExtraParams(new RouteShareTask(null, null, sShareImagePath, null));
                // Reads plan when the snapshot is ready, which only happens after a share tap that
                // is offered once userPlan and plan are loaded.
                builder.setWeiboParams(new WeiboShare(getString(R.string.train_share_his_content, plan.getPlanName()), shareImagePath, null));
                // The built dialog is kept, so the next share tap skips the snapshot.
                shareDialog = builder.build(TrainHistoryDetailActivity.this);
                // Ends the progress shown when share was tapped, before the dialog appears.
                progressDialog.cancel();
                shareDialog.show();
            }

            @Override
            public void onShareFailed() {
                progressDialog.cancel();
                Toast.makeText(TrainHistoryDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Share is offered only when the plan is loaded and the user plan has status 1; delete is
        // always offered.
        if (plan != null && userPlan != null && userPlan.getStatus() == 1) {
            menu.add(R.string.share);
        }
        menu.add(R.string.delete);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {

        // Menu items are added without ids, so the tapped item is told apart by its title text.
        if (title.equals(getString(R.string.share))) {
            // 如果已经已经缓存JPG，那么就可以直接使用
            if (shareDialog == null) {
                // The first share goes through an avatar load and a snapshot, which finish in
                // onShareReady or onShareFailed.
                progressDialog.showProgress("请稍后..");
                view_train_finish_share.loadAvatarAndShare();
            } else {
                shareDialog.show();
            }

            PageTracker.trackEvent((Context) this, "train2_history_share");
            return true;
        }

        if (title.equals(getString(R.string.delete))) {
            // Deletion only happens from the positive button. Cancel just closes the dialog.
            new MaterialDialog.Builder(this)
                    .title(R.string.delete)
                    .content(R.string.train_plan_history_delete_hint)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.delete)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            planHisPresenter.deleteTrainPlanHis(userPlanId);
                        }
                    })
                    .show();

            // The delete event is tracked when the dialog opens, whether or not the user confirms.
            PageTracker.trackEvent((Context) this, "train2_history_delete");
            return true;
        }

        return super.onOptionsItemSelected(title);
    }


    /* 训练结束后的数据处理 */
    public final void updateShareView() {
        // This method is called from both load callbacks. Whichever callback arrives second is the
        // one that fills the card.
        if (plan == null || userPlan == null) {
            return;
        }

        // The title background and badge images are picked from the plan type.
        shareImageHelper = new PlanBackgroundResolver(plan.getPlanType());

        shareImageHelper.setShareTitleBg(view_train_finish_share.titleImageView);
        shareImageHelper.setShareImage(view_train_finish_share.badgeView);

        view_train_finish_share.timeView.setText(String.valueOf(userPlan.getDoTrainNum()));
        view_train_finish_share.titleView.setText(plan.getPlanName());

        // The mileage divided by 1000 is written to both disView and distanceView. For example, a
        // mileage of 12500 in integer arithmetic shows 12.
        view_train_finish_share.disView.setText(String.valueOf(userPlan.getRunMileage() / 1000));

        view_train_finish_share.distanceView.setText(String.valueOf(userPlan.getRunMileage() / 1000));
        view_train_finish_share.rankView.setText(String.valueOf(userPlan.getFinishRank()));
        view_train_finish_share.progressView.setText(String.valueOf(userPlan.getFinishPercent()));
    }

    @Override
    public void onItemMove(int position) {
        // RESULT_OK tells TrainHistoryActivity to reload its list after this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    public class ToolbarScrollListener extends RecyclerView.OnScrollListener {
        /**
         * 20 dp is converted to pixels when the listener is created in onCreate. Past this scroll
         * offset the toolbar background is fully opaque.
         */
        public int threshold = dpToPx(20.0F);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                int offset = RecyclerViewUtils.getScrollOffset(recyclerView);
                if (offset > threshold) {
                    view_toolbar_bg.setAlpha(1);
                } else {
                    // Below the threshold, alpha grows in step with the offset. For example, with
                    // a threshold of 60 px an offset of 30 px gives 0.5, and an offset of 0 gives
                    // a transparent background.
                    float alpha = (float) offset / threshold;
                    view_toolbar_bg.setAlpha(alpha);
                }
            } catch (Exception e) {
            }
        }
    }

    public class PlanDetailClickListener implements PlanDetailsAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position, PlanDetail planDetail) {
            Intent intent = new Intent(view.getContext(), TrainPlanDetailActivity.class);
            intent.putExtra("plan_id", planId);
            intent.putExtra("user_plan_id", userPlanId);
            // Opens one day of the plan in history mode, identified by the day order of the tapped
            // row.
            intent.putExtra("is_history_plan", true);
            intent.putExtra("order", planDetail.getDetailDayOrder());
            startActivity(intent);

        }
    }

    @Override
    public void onPlanLoaded(UserTrainPlan plan) {

        // Stored first so that a later onPlanSelected can merge it. If the plan definition is
        // already here, the day list is rebuilt now from both.
        userPlan = plan;

        //当训练计划已经返回改变时。赋值
        if (this.plan != null) {

            List<PlanDetail> planDetail = PlanDetailBuilder.getPlanDetails(this.plan, userPlan);
            this.plan.setPlanDetails(planDetail);
            showPlanDetails(this.plan);
        }

        // The loaded start is in seconds and is turned into milliseconds here for the day rows.
        // The header below still uses planStartTime from the intent.
        planDetailsAdapter.setStartTime(plan.getTrainStartDateline() * 1000L);
        planDetailsAdapter.notifyDataSetChanged();
        headerViewHolder.bindPlan(plan);
        updateShareView();
        // Rebuilds the menu, so Share can appear once both halves and status 1 are present.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPlanSelected(TrainPlan plan) {
        // The plan name replaces the fixed title set in onCreate.
        this.plan = plan;
        setTitle(this.plan.getPlanName());

        // If the user plan has not arrived yet, the plan's own details are shown for now.
        // onPlanLoaded merges them later.
        if (userPlan != null) {
            List<PlanDetail> planDetail = PlanDetailBuilder.getPlanDetails(this.plan, userPlan);
            plan.setPlanDetails(planDetail);
        }

        showPlanDetails(plan);
        updateShareView();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onHistoryLoaded(List<UserHisTrainPlan> plans) {

    }

    /**
     * Sets the adapter's rows to whatever details the plan currently holds.
     */
    public void showPlanDetails(TrainPlan plan) {
        planDetailsAdapter.setPlanDetails(plan.getPlanDetails());
    }

    public class HisPlanHeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tran_distance)
        public TextView tv_tran_distance;

        @BindView(R.id.tv_tran_days)
        public TextView tv_tran_days;

        @BindView(R.id.tv_train_process)
        public TextView tv_train_process;

        @BindView(R.id.tv_plan_time)
        public TextView tv_plan_time;

        public HisPlanHeaderVH(LayoutInflater inflater) {
            // The header is inflated with no parent because SmartRecyclerAdapter attaches it as
            // the header view.
            super(inflater.inflate(R.layout.train_his_plan_header, null));
            ButterKnife.bind(this, itemView);
            // The three numeric fields get the bundled bold font. The date range keeps the default
            // font.
            Typeface typeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");
            tv_tran_days.setTypeface(typeface);
            tv_tran_distance.setTypeface(typeface);
            tv_train_process.setTypeface(typeface);
        }

        public final void bindPlan(UserTrainPlan plan) {
            tv_train_process.setText(String.valueOf(plan.getFinishPercent()));
            // The run mileage is passed through toThousandths and then cast to int for display.
            int distance = (int) UnitConverter.toThousandths((long) plan.getRunMileage());
            tv_tran_distance.setText(String.valueOf(distance));

            tv_tran_days.setText(String.valueOf(plan.getDoTrainNum()));

            // The pattern is formatted in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The end is start + timeSpan days − 1 ms, so it falls on the last day of the span.
            // For example, with timeSpan 7 it adds 604,799,999 ms, which is six days after a start
            // at midnight.
            String monthDay = format.format(planStartTime) + " - " + format.format(planStartTime + plan.getTimeSpan() * 24 * 60 * 60 * 1000L - 1L);

            tv_plan_time.setText(monthDay);
        }
    }
}
