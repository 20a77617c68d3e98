/*
 * Shows the plan the user is giving up, filled from intent extras: cover, name, content, finish
 * percentage and distance. The button opens a reason dialog; confirming dismisses it and hands the
 * plan id and reason to the presenter. Two overridden view callbacks finish the flow:
 * onItemLongClick ends the plan by userPlanId, and onItemDelete returns RESULT_OK and closes the
 * screen.
 */
package co.evterix.training.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.evterix.training.R;
import co.evterix.training.widget.dialog.TerminalPlanResonDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import app.loading.BaseLoading;
import app.training.mvp.TrainPlanPresenter;
import app.training.mvp.TrainPlanView;
import app.util.UnitConverter;

/**
 * Giving up the plan in progress: shows what has been done so far; the give-up button asks for a
 * reason, sends it, ends the plan and returns RESULT_OK.
 */
public class TerminalPlanActivity extends TrainEditBaseActivity {

    public SimpleDraweeView iv_terminal_plan_img;
    public TextView tv_terminal_plan_name;
    public TextView tv_terminal_plan_content;
    public TextView tv_terminal_finish_percent;
    public TextView tv_terminal_distance;
    public TextView btn_terminal_plan;

    public int userPlanId;
    public TrainPlanView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_terminal_plan);
        setTitle(R.string.train_detail_give_up);
        iv_terminal_plan_img = (SimpleDraweeView) findViewById(R.id.iv_terminal_plan_img);
        tv_terminal_plan_name = (TextView) findViewById(R.id.tv_terminal_plan_name);
        tv_terminal_plan_content = (TextView) findViewById(R.id.tv_terminal_plan_content);
        tv_terminal_finish_percent = (TextView) findViewById(R.id.tv_terminal_finish_percent);
        tv_terminal_distance = (TextView) findViewById(R.id.tv_terminal_distance);
        btn_terminal_plan = (TextView) findViewById(R.id.btn_terminal_plan);

        // A missing extra gives 0, which is then used both for the dialog and for ending the plan.
        userPlanId = getIntent().getIntExtra("user_plan_id", 0);
        iv_terminal_plan_img.setImageURI(getIntent().getStringExtra("planImg"));
        tv_terminal_plan_name.setText(getIntent().getStringExtra("train_plan_name"));
        tv_terminal_plan_content.setText(getIntent().getStringExtra("train_plan_content"));
        // A finish_percent of 45 shows as "45%"; a missing extra shows "0%".
        tv_terminal_finish_percent.setText(getIntent().getIntExtra("finish_percent", 0) + "%");
        // The distance extra is an int, formatted by UnitConverter as kilometres.
        tv_terminal_distance.setText(UnitConverter.formatKilometers(getIntent().getIntExtra("train_distance", 0)));

        // The activity itself is the presenter's view, and the loading view shows progress while
        // requests run.
        presenter = new TrainPlanPresenter(this, new BaseLoading(this));
        btn_terminal_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so no state from a dismissed one carries
                // over.
                final TerminalPlanResonDialog dialog = new TerminalPlanResonDialog(TerminalPlanActivity.this, userPlanId);
                dialog.setListener(new TerminalPlanResonDialog.OnReasonActionListener() {
                    @Override
                    public void onClose(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(View view, int planId, String reason) {
                        dialog.dismiss();
                        // Sends the plan id the dialog reports, not the field, together with the
                        // typed reason.
                        presenter.addStopReason(planId, reason);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The reason has been sent: the plan is ended.
     */
    @Override
    public void onItemLongClick(int id) {
        // Ending the plan uses the userPlanId read from the intent in onCreate.
        presenter.terminateTrainPlan(userPlanId);
    }

    /**
     * The plan has been ended.
     */
    @Override
    public void onItemDelete(int result) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops pending requests from calling back into a
        // finished activity.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
