/*
 * Looks up and releases the lock-related views of a BaseNormalTaskHolder through ButterKnife's
 * Utils. The parent binding runs first and fills the progress label. This constructor then looks
 * up the lock info text, the lock progress text and the lock layout. Each lookup is optional, so a
 * layout without that ID leaves its field null.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskNoJoinAdapter$BaseNormalTaskHolder_ViewBinding extends TaskNoJoinAdapter$BaseTaskHolder_ViewBinding {
  public TaskNoJoinAdapter.BaseNormalTaskHolder target;

  @UiThread
  public TaskNoJoinAdapter$BaseNormalTaskHolder_ViewBinding(TaskNoJoinAdapter.BaseNormalTaskHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTaskLockInfo = Utils.findOptionalViewAsType(source, R.id.tv_challenge_detail_task_info, "field 'tvTaskLockInfo'", TextView.class);
    target.tvLockPage = Utils.findOptionalViewAsType(source, R.id.tv_challenge_detail_task_process, "field 'tvLockPage'", TextView.class);
    target.layoutLock = Utils.findOptionalViewAsType(source, R.id.layout_challenge_detail_task_lock, "field 'layoutLock'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskNoJoinAdapter.BaseNormalTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskLockInfo = null;
    target.tvLockPage = null;
    target.layoutLock = null;

    // The parent then clears the progress label; a repeated unbind call fails at the null check
    // above before it reaches this point.
    super.unbind();
  }
}
