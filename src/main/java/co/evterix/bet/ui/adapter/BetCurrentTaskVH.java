/*
 * Shows one of the user's current bet tasks: a cover, a title, completed versus total check-ins
 * with a progress bar, and an action button. The button's text, enabled state and look follow the
 * task's completion fields. bind stores the task and calls refresh, which also sets the whole-row
 * click that opens the class page. A button click on a fully complete task opens the class;
 * otherwise it starts a run with the task's daily distance. Both clicks log an analytics event
 * only when the constructor marked the holder as in-progress.
 */
package co.evterix.bet.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.util.AppContextHolder;

public class BetCurrentTaskVH extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R2.id.iv_logo)
    public SimpleDraweeView ivLogo;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    @BindView(R2.id.tv_content)
    public TextView tvContent;

    @BindView(R2.id.btn_run)
    public TextView btnRun;

    @BindView(R2.id.pb)
    public ProgressBar pb;

    public BetTask task;

    // 是否在进行中列表，用于点击统计
    public boolean inProgress;

    /**
     * inProgress is fixed for the life of the holder and only decides whether clicks are logged.
     */
    public BetCurrentTaskVH(LayoutInflater inflater, ViewGroup parent, boolean inProgress) {
        super(inflater.inflate(R.layout.item_bet_current_task, parent, false));
        ButterKnife.bind(this, itemView);

        this.inProgress = inProgress;
    }

    public void bind(BetTask task) {
        this.task = task;

        refresh();
    }

    @OnClick(R2.id.btn_run)
    public void onViewClicked() {
        // Ignores a click that arrives before any task is bound.
        if (task != null) {
            if (inProgress) {
                AnalyticsManager.appClick("约定跑列表-进行中跑班", "", "", 0, "");
            }
            // For a fully complete task, the web URL opens when the class is new-style and the URL
            // is non-empty; otherwise the old detail screen opens by class id. An incomplete task
            // starts a run instead.
            if (task.getFullComplete() == 1) {
                // 已全部完成，进入跑班
                if(task.isNewBetClass() == 1 && !TextUtils.isEmpty(task.getNewBetJumpUrl())){// 订购的是新H5跑班，且跳转链接不为空，跳转到新H5
                    // 跳转到新H5
                    GActivityCenter.WebViewActivity().url(task.getNewBetJumpUrl()).start(itemView.getContext());
                }else {
                    // 跳转到旧跑班详情页面
                    GActivityCenter.BetClassDetailL1Activity().classId(task.getClassId()).start(itemView.getContext());
                }
            } else {
                // 未完成，去跑步
                ProviderManager.recordProvider().startRun(ivLogo.getContext(), task.getDayRunMeter(), 0, true, 1);
            }
        }
    }

    public final void refresh() {
        // Passing the application context ties the image load to the application, not to any
        // activity. The cover URL is converted to https first.
        Glide.with(AppContextHolder.getContext())
                .load(ImageUrls.toHttps(task.getCoverImgUrl()))
                .into(ivLogo);
        tvTitle.setText(task.getTitle());
        tvContent.setText("已完成 " + task.getCompleteNum() + "/" + task.getCheckinTimes());
        // The float multiply avoids integer division, and the int cast truncates. For example, 3
        // of 7 gives 0.428… × 100 = 42.86, so the bar shows 42.
        pb.setProgress((int) (1.0f * task.getCompleteNum() / task.getCheckinTimes() * 100));
        pb.setVisibility(View.VISIBLE);
        // Precedence is full completion first, then today's check-in, then class status. A fully
        // complete task with advance graduation shows the pending-settlement label and is
        // disabled.
        if (task.getFullComplete() == 1) {
            if (task.getAdvanceGraduate() == 1) {
                btnRun.setText("待结算");
                btnRun.setEnabled(false);
                setRunButtonState(false);
            } else {
                // New-style classes read as finished, while old ones invite the user to graduate.
                btnRun.setText( (task.isNewBetClass() == 1) ? "已完成" : "去毕业" );
                btnRun.setEnabled(true);
                setRunButtonState(true);
            }
        } else if (task.getTodayComplete() == 1) {
            btnRun.setText("已打卡");
            btnRun.setEnabled(false);
            setRunButtonState(false);
        } else {
            // 检测跑班是否已开始，未开始显示为“未开始”，无法点击
            if (task.getClassStatus() == 31 || task.getClassStatus() == 21) {
                btnRun.setText("未开始");
                btnRun.setEnabled(false);
                setRunButtonState(false);
            } else {
                btnRun.setText("去打卡");
                btnRun.setEnabled(true);
                setRunButtonState(true);
            }
        }
        // The row listener is set on every refresh and reads the task field when clicked, so it
        // always acts on the most recently bound task.
        itemView.setOnClickListener(v->{
            if (inProgress) {
                AnalyticsManager.appClick("约定跑列表-进行中跑班", "", "", 0, "");
            }
            if(task.isNewBetClass() == 1 && !TextUtils.isEmpty(task.getNewBetJumpUrl())){// 订购的是新H5跑班，且跳转链接不为空，跳转到新H5
                // 跳转到新H5
                GActivityCenter.WebViewActivity().url(task.getNewBetJumpUrl()).start(itemView.getContext());
            }else {
                // 跳转到旧跑班详情页面
                GActivityCenter.BetClassDetailL1Activity().classId(task.getClassId()).start(itemView.getContext());
            }
            // Reports this lambda-set click to Sensors Data auto tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * @param isEnable 按钮是否可以点击
     */
    public void setRunButtonState(boolean isEnable){
        // Only changes appearance: enabled gets the stroked background at full opacity, disabled
        // drops the background at half opacity. Callers still call setEnabled themselves.
        if (isEnable){
            btnRun.setBackgroundResource(R.drawable.shape_19e5e5e5_stroke_4dp);
            btnRun.setAlpha(1.0f);
        }else {
            btnRun.setBackground(null);
            btnRun.setAlpha(0.5f);
        }
    }
}
