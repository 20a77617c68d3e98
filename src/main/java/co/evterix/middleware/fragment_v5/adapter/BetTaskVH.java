/*
 * Row holder for a bet-run task. bindTask stores the task and calls refreshView, which fills the
 * inherited views and picks the button label and enabled state from the task's flags. A button tap
 * opens the class once the task is fully complete, and otherwise starts a run. A row tap always
 * opens the class, either as a web page or as the native detail screen. refreshView reads task
 * with no null check, so bindTask must be given a non-null task.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import co.evterix.app.bean.bet.BetTask;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.provider.ProviderManager;
import app.util.AppContextHolder;
import app.util.ResourceUtils;

public class BetTaskVH extends BaseTaskVH {
    /**
     * Set only by bindTask. onViewClicked checks it for null, but refreshView and the row listener
     * do not.
     */
    public BetTask task;


    public BetTaskVH(@NonNull View itemView) {
        super(itemView);
    }

    public void bindTask(BetTask task) {
        this.task = task;
        refreshView();
    }

    /**
     * Reaches here through the generated binding's debouncing listener, so rapid repeat taps are
     * dropped.
     */
    @OnClick(R2.id.btn_run)
    public void onViewClicked() {
        if (task != null) {
            // A fully completed task routes to the class page. Any other value starts a run using
            // the task's daily distance.
            if (task.getFullComplete() == 1) {
                //全勤
                if (task.isNewBetClass() == 1 && !TextUtils.isEmpty(task.getNewBetJumpUrl())) {
                    // A new-style class with a non-empty jump URL opens in the web view. Otherwise
                    // the native detail screen opens by class id.
                    GActivityCenter
                        .WebViewActivity()
                        .url(task.getNewBetJumpUrl())
                        .start(itemView.getContext());
                } else {
                    GActivityCenter
                        .BetClassDetailL1Activity()
                        .classId(task.getClassId())
                        .start(itemView.getContext());
                }

            } else {
                // Passes the logo's context and the task's daily run meters. The remaining
                // arguments are fixed literals.
                ProviderManager.recordProvider().startRun(ivLogo.getContext(), task.getDayRunMeter(), 0, true, 1);
            }
        }
    }

    public final void refreshView() {
        // Visibility is reset on every refresh because recycled holders may carry another row's
        // state. The train image is hidden and the logo card is shown.
        btnRun.setVisibility(View.VISIBLE);
        iv_train_logo.setVisibility(View.GONE);
        cv_logo.setVisibility(View.VISIBLE);
        // Glide is started with the application context, so the load is not tied to an activity
        // lifecycle. The cover is circle-cropped.
        Glide.with(AppContextHolder.getContext())
            .load(task.getCoverImgUrl())
            .transform(new CircleCrop())
            .into(ivLogo);
        tvTitle.setText(task.getTitle());
        cv_logo.setCardBackgroundColor(ResourceUtils.getColor(R.color.CardCellBackground));
        // With 3 of 10 check-ins done this reads "已完成 3/10".
        tvContent.setText("已完成 " + task.getCompleteNum() + "/" + task.getCheckinTimes());
        // The count is cast to float before dividing so the result is not truncated to 0: 3/10
        // becomes 0.3, times 100, giving 30. With zero check-in times the float division gives NaN
        // or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        pb.setProgress((int) ((float) task.getCompleteNum() / task.getCheckinTimes() * 100f));
        pb.setVisibility(View.VISIBLE);


        // Fully complete with advance graduation shows a disabled pending-settlement button. Fully
        // complete new-style classes show a disabled done button. Older classes get an enabled
        // graduate button, whose tap goes down the fully-complete branch of onViewClicked. Tasks
        // that are not complete show a disabled button if today is already checked in, and an
        // enabled check-in button if not.
        if (task.getFullComplete() == 1) {
            if (task.getAdvanceGraduate() == 1) {
                //等待结算
                btnRun.setText("待结算");
                btnRun.setEnabled(false);
                setButtonsAlpha(false);
            } else {
                if (task.isNewBetClass() == 1) {
                    btnRun.setText("已完成");
                    btnRun.setEnabled(false);
                    setButtonsAlpha(false);
                } else {
                    btnRun.setText("去毕业");
                    btnRun.setEnabled(true);
                    setButtonsAlpha(true);
                }
            }
        } else {
            if (task.getTodayComplete() == 1) {
                //已完成
                btnRun.setText("已打卡");
                btnRun.setEnabled(false);
                setButtonsAlpha(false);
            } else {
                //未完成
                btnRun.setText("去打卡");
                btnRun.setEnabled(true);
                setButtonsAlpha(true);
            }
        }

        // The listener is replaced on every refresh so it always reads the current task. It routes
        // the same way as the button's fully-complete branch, then reports the click to the
        // Sensors analytics helper.
        itemView.setOnClickListener(v -> {
            if (task.isNewBetClass() == 1 && !TextUtils.isEmpty(task.getNewBetJumpUrl())) {
                GActivityCenter
                    .WebViewActivity()
                    .url(task.getNewBetJumpUrl())
                    .start(itemView.getContext());
            } else {
                GActivityCenter
                    .BetClassDetailL1Activity()
                    .classId(task.getClassId())
                    .start(itemView.getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
