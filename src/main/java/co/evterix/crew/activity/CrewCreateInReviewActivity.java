/*
 * Shows one crew-creation application and offers the action its state allows. onCreate binds the
 * views, injects the route fields, registers the cancel observer and then fills the screen from
 * status. The create button hands off to the crew_create route, while the other button asks
 * CrewCreateViewModel to cancel and waits for its LiveData to close the screen.
 */
package co.evterix.crew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.viewmodel.CrewCreateViewModel;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * The user's application to create a crew while it is reviewed or after it was refused (the route
 * gives applyId, audit_status and denyReason). A refused application can be made again or
 * ignored; one under review can be withdrawn. Withdrawing or ignoring cancels the application
 * and returns RESULT_OK with no data, so the discover list drops its card.
 */
@RouterActivity("crew_in_review")
public class CrewCreateInReviewActivity extends AppCompactBaseActivity {

    @BindView(R2.id.iv_audit_status)
    public ImageView ivAuditStatus;
    @BindView(R2.id.tv_audit_status)
    public TextView tvAuditStatus;
    @BindView(R2.id.tv_audit_tips)
    public TextView tvAuditTips;
    @BindView(R2.id.btn_create)
    public TextView btnCreate;
    @BindView(R2.id.btn_ignore)
    public TextView btnIgnore;

    /**
     * Sent to cancelCreateCrew unchanged; it stays 0 if the route omits it.
     */
    @RouterField("applyId")
    public int applyId;
    /**
     * Either route key fills this field. Any value other than CrewCreateBean.STATUS_REFUSE,
     * including 0 when both keys are absent, takes the under-review branch.
     */
    @RouterField({"audit_status", "status"})
    public int status;
    @RouterField("denyReason")
    public String denyReason = "";

    public CrewCreateViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_create_in_review);
        setTitle(R.string.crew_create_review);
        ButterKnife.bind(this);
        // Injection must come before the status check below, which reads the route fields.
        TorvaDor.inject(this);

        viewModel = ViewModelProviders.of(this).get(CrewCreateViewModel.class);
        // Runs for any emitted result, null included: it dismisses the progress dialog from
        // onIgnore and toasts a non-empty message. The screen then always returns RESULT_OK and
        // finishes.
        viewModel.cancelResultLiveData().observe(this, result -> {
            dismissProgressDialog();
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                showToast(result.getMessage());
            }
            setResult(RESULT_OK);
            finish();
        });

        if (status == CrewCreateBean.STATUS_REFUSE) {
            ivAuditStatus.setImageResource(R.drawable.ico_crew_audit_refused);
            tvAuditStatus.setText(R.string.crew_created_did_not_pass);
            tvAuditTips.setText(denyReason);
            btnCreate.setVisibility(View.VISIBLE);
            btnIgnore.setText(R.string.crew_create_ignore);
        } else {
            ivAuditStatus.setImageResource(R.drawable.ico_crew_audit_reviewing);
            tvAuditStatus.setText(R.string.crew_under_review);
            tvAuditTips.setText(R.string.crew_create_review_tips);
            btnCreate.setVisibility(View.GONE);
            btnIgnore.setText(R.string.crew_create_withdraw);
        }
    }

    @OnClick(R2.id.btn_create)
    public void onCreateAgain(View view) {
        TorvaDor.getInstance().startActivity(this, "priradex://crew_create");
        // Leaves without calling setResult, so the caller gets the default RESULT_CANCELED rather
        // than RESULT_OK.
        finish();
    }

    @OnClick(R2.id.btn_ignore)
    public void onIgnore(View view) {
        // The dialog stays up until the cancel observer in onCreate receives a result.
        showProgressDialog(getString(R.string.loading));
        viewModel.cancelCreateCrew(applyId, true);
    }
}
