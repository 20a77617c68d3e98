/*
 * Binds a NormalTaskHolder's views, covering both the plain progress panel and the sign-in panel,
 * and routes clicks on the sign-up text to the holder's onSignUp. It builds on the base binding.
 * The constructor first lets the parent fill the triangle and page fields, then fills its own.
 * Unbind clears its own fields and the click listener, then hands over to the parent's unbind. The
 * holder is kept in a field separate from the parent's target, so each level can detect its own
 * repeated unbind.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.challenge.R;
import co.evterix.challenge.widget.ChallengeCircleProgressView;

public class TaskJoinAdapter$NormalTaskHolder_ViewBinding extends TaskJoinAdapter$BaseNormalTaskHolder_ViewBinding {
  public TaskJoinAdapter.NormalTaskHolder holder;

  public View signUpView;

  @UiThread
  public TaskJoinAdapter$NormalTaskHolder_ViewBinding(final TaskJoinAdapter.NormalTaskHolder holder,
                                                      View source) {
    // The parent binding must run first; it sets the optional base fields and stores the same
    // holder as its own target.
    super(holder, source);

    // Kept apart from the parent's target so this level's unbind can null its own fields and check
    // its own state.
    this.holder = holder;

    holder.tv_pace = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_pace, "field 'tv_pace'", TextView.class);
    holder.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_distance, "field 'tv_distance'", TextView.class);
    holder.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_time, "field 'tv_time'", TextView.class);
    holder.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_place, "field 'tv_place'", TextView.class);
    holder.layout_no_sign = Utils.findRequiredViewAsType(source, R.id.layout_no_sign, "field 'layout_no_sign'", LinearLayout.class);
    holder.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    holder.progressView = Utils.findRequiredViewAsType(source, R.id.progress_challenge_task, "field 'progressView'", ChallengeCircleProgressView.class);
    holder.tv_precent = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_precent, "field 'tv_precent'", TextView.class);
    holder.tv_task_left = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_left, "field 'tv_task_left'", TextView.class);
    holder.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task, "field 'tv_task'", TextView.class);
    holder.tv_sign_precent = Utils.findRequiredViewAsType(source, R.id.tv_challenge_sign_detail_precent, "field 'tv_sign_precent'", TextView.class);
    holder.tv_sign_task = Utils.findRequiredViewAsType(source, R.id.tv_challenge_sign_detail_task, "field 'tv_sign_task'", TextView.class);
    holder.tv_sign_task_left = Utils.findRequiredViewAsType(source, R.id.tv_challenge_sign_detail_task_left, "field 'tv_sign_task_left'", TextView.class);
    holder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_challenge_sign_detail_title, "field 'tv_title'", TextView.class);
    // The sign-up view is looked up once as a plain View. The same reference is then cast for the
    // field and kept in signUpView, so the listener can be removed later.
    View view = Utils.findRequiredView(source, R.id.tv_challenge_sign_detail_sign_up, "field 'tv_sign_up' and method 'onSignUp'");
    holder.tv_sign_up = Utils.castView(view, R.id.tv_challenge_sign_detail_sign_up, "field 'tv_sign_up'", TextView.class);
    signUpView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to
    // holder.onSignUp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onSignUp(p0);
      }
    });
    holder.progressView_sign = Utils.findRequiredViewAsType(source, R.id.progress_challenge_sign_task, "field 'progressView_sign'", ChallengeCircleProgressView.class);
  }

  @Override
  public void unbind() {
    // Reads holder, not target, because target belongs to the parent level and is cleared by the
    // parent's unbind.
    TaskJoinAdapter.NormalTaskHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.tv_pace = null;
    target.tv_distance = null;
    target.tv_time = null;
    target.tv_place = null;
    target.layout_no_sign = null;
    target.layout_sign = null;
    target.progressView = null;
    target.tv_precent = null;
    target.tv_task_left = null;
    target.tv_task = null;
    target.tv_sign_precent = null;
    target.tv_sign_task = null;
    target.tv_sign_task_left = null;
    target.tv_title = null;
    target.tv_sign_up = null;
    target.progressView_sign = null;

    // Detaching the listener drops the anonymous listener's reference to the holder.
    signUpView.setOnClickListener(null);
    signUpView = null;

    // Called last, so the parent clears the base fields and its own target only after this level
    // has finished.
    super.unbind();
  }
}
