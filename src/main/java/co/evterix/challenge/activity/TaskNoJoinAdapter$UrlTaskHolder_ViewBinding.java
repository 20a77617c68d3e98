/*
 * Looks up a UrlTaskHolder's title and content text views after the parent bindings have set up
 * the progress and lock views, and clears both again in unbind. Both lookups are required, so the
 * URL task layout must contain both IDs or holder creation fails.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskNoJoinAdapter$UrlTaskHolder_ViewBinding extends TaskNoJoinAdapter$BaseNormalTaskHolder_ViewBinding {
  public TaskNoJoinAdapter.UrlTaskHolder target;

  @UiThread
  public TaskNoJoinAdapter$UrlTaskHolder_ViewBinding(TaskNoJoinAdapter.UrlTaskHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvUrlTaskTitle = Utils.findRequiredViewAsType(source, R.id.textview_challenge_detail_url_task_title, "field 'tvUrlTaskTitle'", TextView.class);
    target.tvUrlTaskContent = Utils.findRequiredViewAsType(source, R.id.textview_challenge_detail_url_task_content, "field 'tvUrlTaskContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskNoJoinAdapter.UrlTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrlTaskTitle = null;
    target.tvUrlTaskContent = null;

    // Delegating last lets each parent level clear its own fields in turn.
    super.unbind();
  }
}
