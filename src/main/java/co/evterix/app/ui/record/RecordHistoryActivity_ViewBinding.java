/*
 * Assigns RecordHistoryActivity's view fields from views looked up by id in a source view, and
 * sends clicks on the go-to-run view to onGotoRunlClick; unbind clears all of these again.
 */
package co.evterix.app.ui.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.ui.record.view.RecordListView;
import co.evterix.app.ui.record.view.RecordSummaryView;
import co.evterix.app.widget.MySwipeRefreshLayout;

public class RecordHistoryActivity_ViewBinding implements Unbinder {
  public RecordHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  public View viewGotoRun;

  @UiThread
  public RecordHistoryActivity_ViewBinding(final RecordHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_record_list_content, "field 'rl_content'", RelativeLayout.class);
    target.summary_view = Utils.findRequiredViewAsType(source, R.id.summary_view, "field 'summary_view'", RecordSummaryView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecordListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_run, "field 'tvGotoRun' and method 'onGotoRunlClick'");
    target.tvGotoRun = Utils.castView(view, R.id.tv_goto_run, "field 'tvGotoRun'", LinearLayout.class);
    viewGotoRun = view;
    // The debouncing listener drops rapid repeated clicks, so one tap starts one run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoRunlClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHistoryActivity target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.summary_view = null;
    target.list_view = null;
    target.mSwipeRefreshLayout = null;
    target.tvRecordTip = null;
    target.tvGotoRun = null;

    viewGotoRun.setOnClickListener(null);
    viewGotoRun = null;
  }
}
