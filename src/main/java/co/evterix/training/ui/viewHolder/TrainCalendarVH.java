/*
 * Shows one day of a training plan in a tip-dialog layout and offers a run or finish action based
 * on the day's type and date. bindPlanDetail fills the name, image and texts and hides both
 * buttons. It then shows run for type 1 when the day is today and unfinished, or finish for type 3
 * when the day is not after now and unfinished, and sets the status icon. A finish request goes to
 * the TrainPlanPresenter, whose FinishCallback marks planData finished, binds it again and
 * notifies the OperateListener. planName and planData are kept so that later binding is possible.
 */
package co.evterix.training.ui.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.analytics.PageTracker;
import app.loading.BaseLoading;
import app.training.listener.EmptyPageListener;
import app.training.mvp.TrainPlanPresenter;
import app.training.mvp.TrainPlanView;
import app.util.ImageLoader;
import co.evterix.app.lisenter.RunOnClickListener;
import co.evterix.training.R;
import co.evterix.training.R2;
import co.evterix.training.bean.JRDate;
import co.evterix.training.bean.TrainDetailPlanData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 训练计划提示框
 */
public class TrainCalendarVH extends RecyclerView.ViewHolder {
    /**
     * Annotated views are filled by ButterKnife.bind in the constructor and must not be used
     * before it.
     */
    @BindView(R2.id.iv_dialog_train_plan_icon)
    public SimpleDraweeView iv_dialog_train_plan_icon;
    @BindView(R2.id.tv_dialog_train_plan_name)
    public TextView tv_dialog_train_plan_name;
    @BindView(R2.id.tv_dialog_train_plan_detail_name)
    public TextView tv_dialog_train_plan_detail_name;
    @BindView(R2.id.tv_dialog_train_plan_detail_desc)
    public TextView tv_dialog_train_plan_detail_desc;
    @BindView(R2.id.btn_train_dialog_operate_run)
    public Button btn_train_dialog_operate_run;
    @BindView(R2.id.btn_train_dialog_operate_finish)
    public Button btn_train_dialog_operate_finish;
    @BindView(R2.id.iv_detail_status)
    public ImageView iv_detail_status;

    public String planName = "";
    /**
     * Sends finish requests; its results come back through FinishCallback.
     */
    public TrainPlanView presenter;
    public OperateListener listener;
    /**
     * The detail last bound; FinishCallback changes it and binds it again, and the run click reads
     * meter and seconds from it.
     */
    public TrainDetailPlanData planData;


    public TrainCalendarVH(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's own layout parameters are not applied.
        super(inflater.inflate(R.layout.dialog_train_tip, null));
        ButterKnife.bind(this, itemView);
        // Uses a loading view built on the inflater's context, so a loading indicator can show
        // while finishing.
        presenter = new TrainPlanPresenter(new FinishCallback(), new BaseLoading(inflater.getContext()));

    }

    public void bindPlanDetail(String planName, TrainDetailPlanData p) {

        this.planName = planName;
        this.planData = p;

        tv_dialog_train_plan_name.setText(planName);
        ImageLoader.getInstance().displayImage(p.getTrainPlanImg(), iv_dialog_train_plan_icon);

        tv_dialog_train_plan_detail_name.setText(p.getDetailName());
        tv_dialog_train_plan_detail_desc.setText(p.getDetailDesc());

        int type = p.getTrainType();

        // Both buttons are hidden first so that binding again, after recycling or after a finish,
        // leaves no stale button visible.
        btn_train_dialog_operate_run.setVisibility(View.GONE);
        btn_train_dialog_operate_finish.setVisibility(View.GONE);


        //时间如果大于当前时间 未完成 不可按
        long selectDateLine = new JRDate(p.getTrainDateline()).getTimeInMillis();
        // Both instants go through JRDate so they compare on the same basis; the finish and icon
        // checks depend on this.
        long nowDateLine = new JRDate(System.currentTimeMillis()).getTimeInMillis();
        switch (type) {
            case 1:
                // A run is offered only for today's unfinished type-1 day; past or future days get
                // no button.
                if (p.isToday() && !p.isFinish()) {
                    btn_train_dialog_operate_run.setVisibility(View.VISIBLE);
                    btn_train_dialog_operate_run.setOnClickListener(new RunOnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            PageTracker.trackEvent(v.getContext(), "train2_calendar_dict", "train2_calendar_run");

                            // A target distance takes precedence over a duration; when both are
                            // zero or less, the plain run start in the parent listener is used.
                            if (planData.getMeter() > 0) {
                                super.startRunByDistance(v, planData.getMeter());
                            } else if (planData.getSeconds() > 0) {
                                super.startRunByDuration(v, planData.getSeconds());
                            } else {
                                super.onClick(v);
                            }

                            // The listener is optional; with none set, the click only starts the
                            // run.
                            if (listener != null) {
                                listener.onRunClicked(v);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                break;
            case 3:

                // Type-3 days at or before now can be marked finished; future ones cannot.
                if (selectDateLine <= nowDateLine && !p.isFinish()) { // 当前时间之前的才显示完成按钮
                    btn_train_dialog_operate_finish.setVisibility(View.VISIBLE);
                    btn_train_dialog_operate_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            PageTracker.trackEvent(v.getContext(), "train2_calendar_dict", "train2_calendar_strength");
                            // Sends the detail id captured from this binding to the presenter.
                            requestFinish(p.getUserPlanDetailId());

                            if (listener != null) {
                                listener.onFinishClicked(v);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            default:
                break;
        }

        // Finished takes precedence; the not-finished icon appears only for past type-1 days, so,
        // for example, a past unfinished type-3 day shows no icon.
        if (p.isFinish()) {
            iv_detail_status.setVisibility(View.VISIBLE);
            iv_detail_status.setImageResource(R.drawable.train_ico_finish);
        } else if (type == 1 && selectDateLine < nowDateLine) {
            iv_detail_status.setVisibility(View.VISIBLE);
            iv_detail_status.setImageResource(R.drawable.train_ico_not_finish);
        } else {
            iv_detail_status.setVisibility(View.GONE);

        }

    }

    public final void requestFinish(int detailId) {
        presenter.finishTrainPlan(detailId);
    }


    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * Hooks for the dialog's owner: the two click hooks fire on tap, and onFinished fires only
     * when the presenter reports a finish.
     */
    public interface OperateListener {
        void onFinishClicked(View v);

        void onRunClicked(View v);

        void onFinished(int detailId);
    }


    public class FinishCallback extends EmptyPageListener {
        /**
         * Private, so only this holder creates it, and it always refers to this holder's current
         * planData.
         */
        private FinishCallback() {
        }

        @Override
        public void onPlanFinished(int detailId) {
            // Marking finished and binding again hides the finish button and shows the finished
            // icon without waiting for fresh data.
            planData.setFinish(true);
            bindPlanDetail(planName, planData);

            if (listener != null) {
                listener.onFinished(detailId);
            }
        }
    }

}
