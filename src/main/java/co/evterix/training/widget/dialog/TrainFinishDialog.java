/*
 * Shows a notice that a training plan is finished, with the plan name and a tip built from a
 * string resource, and closes on confirm. Views are bound and filled in the constructor, so they
 * are ready before the first show.
 */
package co.evterix.training.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;
import co.evterix.training.R2;

import app.analytics.PageTracker;
import app.base.core.dialog.BaseDialog;

public class TrainFinishDialog extends BaseDialog {
    
    @BindView(R2.id.tv_train_plan_name)
    public TextView tv_train_plan_name;
    @BindView(R2.id.iv_finish_plan_tips)
    public TextView iv_new_plan_tips;
    
    public TrainFinishDialog(Context context, String planName) {
        super(context);
        setContentView(R.layout.train_dialog_finish_plan_start);
        
        ButterKnife.bind(this, getWindow().getDecorView());
        tv_train_plan_name.setText(planName);
        // The plan name fills the tip resource's format argument.
        String tip = context.getString(R.string.train_finish_plan_dialog_tips, planName);
        iv_new_plan_tips.setText(tip);
    }
    
    @OnClick(R2.id.btn_confirm)
    public void onConfirm(View view) {
        // cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        cancel();
    }
    
    @Override
    public void show() {
        // Logged on every show, before the dialog appears.
        PageTracker.trackEvent(getContext(), "train2_task_completion");
        
        super.show();
    }
}
