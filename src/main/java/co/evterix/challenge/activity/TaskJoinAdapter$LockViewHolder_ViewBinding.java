/*
 * Binds the lock row's info and page-count text views of a LockViewHolder from the item view, and
 * nulls both fields on unbind.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskJoinAdapter$LockViewHolder_ViewBinding implements Unbinder {
  public TaskJoinAdapter.LockViewHolder target;

  @UiThread
  public TaskJoinAdapter$LockViewHolder_ViewBinding(TaskJoinAdapter.LockViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view is not a TextView, so the lock
    // layout must contain both ids.
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_info, "field 'tv_info'", TextView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_process, "field 'tv_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskJoinAdapter.LockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of touching the fields again.
    this.target = null;

    target.tv_info = null;
    target.tv_page = null;
  }
}
