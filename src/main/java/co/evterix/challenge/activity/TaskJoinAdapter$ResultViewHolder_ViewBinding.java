/*
 * Binds a ResultViewHolder's result row: the result icon, three texts, two plain views, and two
 * clickable texts whose clicks go to the holder's onAward and onShareHonor. The constructor stores
 * each clickable view in its own field as it wires it. Unbind nulls the holder's view fields, then
 * uses the stored views to remove both listeners. Unbind may run only once; a second call throws.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskJoinAdapter$ResultViewHolder_ViewBinding implements Unbinder {
  public TaskJoinAdapter.ResultViewHolder target;

  public View awardView;

  public View honorView;

  @UiThread
  public TaskJoinAdapter$ResultViewHolder_ViewBinding(final TaskJoinAdapter.ResultViewHolder target,
      View source) {
    this.target = target;

    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_challenge_detail_task_result, "field 'iv_result'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_info, "field 'tv_info'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_content, "field 'tv_content'", TextView.class);
    // The award view is fetched once and reused three ways: cast for tv_award, stored in
    // awardView, and given the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_challenge_detail_task_award, "field 'tv_award' and method 'onAward'");
    target.tv_award = Utils.castView(view, R.id.tv_challenge_detail_task_award, "field 'tv_award'", TextView.class);
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAward(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_result, "field 'tv_result'", TextView.class);
    // The local variable is reused for the share view; awardView already holds the first
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_challenge_detail_share_honor, "field 'tv_honor' and method 'onShareHonor'");
    target.tv_honor = Utils.castView(view, R.id.tv_challenge_detail_share_honor, "field 'tv_honor'", TextView.class);
    honorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareHonor(p0);
      }
    });
    // Plain View lookups with no cast, since these two views are only shown or hidden.
    target.view_divider = Utils.findRequiredView(source, R.id.view_task_btn_divider, "field 'view_divider'");
    target.view_task_btn_line = Utils.findRequiredView(source, R.id.view_task_btn_line, "field 'view_task_btn_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskJoinAdapter.ResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_result = null;
    target.tv_info = null;
    target.tv_content = null;
    target.tv_award = null;
    target.tv_result = null;
    target.tv_honor = null;
    target.view_divider = null;
    target.view_task_btn_line = null;

    // Both listeners are removed so the views no longer call into the holder after unbind.
    awardView.setOnClickListener(null);
    awardView = null;
    honorView.setOnClickListener(null);
    honorView = null;
  }
}
