/*
 * Shows the appeal state of one run record, chosen by the post_id route field. onCreate finds the
 * views, injects the route fields, observes the view model's run detail and asks it to load that
 * post. A null detail means no appeal yet: only the record time built from lasttime is shown, with
 * a button that opens the appeal form. A loaded appeal fills the run's time, distance, duration
 * and status and hides the button. A successful return from the form reloads the detail and passes
 * RESULT_OK on to the caller.
 */
package co.evterix.appeal.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.loading.BaseLoading;
import app.util.DateUtils;
import app.util.ResourceUtils;
import co.evterix.appeal.R;
import co.evterix.appeal.model.entity.AppealedRun;
import co.evterix.appeal.viewmodel.AppealedRunViewModel;
import co.evterix.appeal.viewmodel.AppealedViewModel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import java.util.Collections;
import java.util.List;

/**
 * The appeal of one run record (post_id): the run and the appeal's status. A record not appealed
 * yet shows its time (lasttime, seconds) and a button that opens the appeal form.
 */
@RouterActivity("appeal_detail")
public class AppealDetailActivity extends AppCompactBaseActivity {
    public TextView tvItemRecordTime;
    public TextView tvItemRecordMeter;
    public TextView tvItemRecordSecond;
    public TextView tvStatus;
    public TextView btnSubmit;

    @RouterField("post_id")
    public int postId;
    @RouterField("lasttime")
    public int lasttime;

    public AppealedViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_detail);
        setTitle(ResourceUtils.getString(R.string.appeal));
        tvItemRecordTime = findViewById(R.id.tv_item_record_time);
        tvItemRecordMeter = findViewById(R.id.tv_item_record_meter);
        tvItemRecordSecond = findViewById(R.id.tv_item_record_second);
        tvStatus = findViewById(R.id.tv_status);
        btnSubmit = findViewById(R.id.btn_submit);
        // Injection must come before the load below, which reads postId.
        TorvaDor.inject(this);

        viewModel = ViewModelProviders.of(this).get(AppealedViewModel.class).bindLifecycle(this, new BaseLoading(this));
        viewModel.runDetail.observe(this, this::showDetail);
        btnSubmit.setOnClickListener(v ->
                TorvaDor.getInstance().startActivityForResult(this, "priradex://appealed?post_id=" + postId, 101));
        viewModel.loadRunDetail(postId);
    }

    /**
     * A null run means the record has no appeal yet.
     */
    public void showDetail(AppealedRun run) {
        if (run == null) {
            // lasttime is in seconds; the multiplication is done as long because seconds times
            // 1000 exceed the int range for current dates.
            tvItemRecordTime.setText(DateUtils.getFormat("yyyy/MM/dd HH:mm").format(lasttime * 1000L));
            btnSubmit.setVisibility(View.VISIBLE);
            return;
        }
        // Conversion goes through the list helper with a one-item list, and the last, here the
        // only, item is shown.
        List<AppealedRunViewModel.RecordItem> items = AppealedRunViewModel.convertToItems(Collections.singletonList(run));
        AppealedRunViewModel.RecordItem item = items.get(items.size() - 1);
        tvItemRecordTime.setText(item.getStartTime());
        tvItemRecordMeter.setText(item.getDistance());
        tvItemRecordSecond.setText(item.getDuration());
        tvStatus.setText(item.getStatusText());
        btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The appeal form returns RESULT_OK once the appeal is sent: pass it on and show it.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            viewModel.loadRunDetail(postId);
        }
    }
}
