/*
 * Starts the binding chain for the adapter's holders. The constructor looks up the optional
 * progress label on the item view, and unbind clears it. Subclass bindings call this constructor
 * first and this unbind last, so this level is the first to fill its field and the last to clear
 * it.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskNoJoinAdapter$BaseTaskHolder_ViewBinding implements Unbinder {
  public TaskNoJoinAdapter.BaseTaskHolder target;

  @UiThread
  public TaskNoJoinAdapter$BaseTaskHolder_ViewBinding(TaskNoJoinAdapter.BaseTaskHolder target,
      View source) {
    this.target = target;

    target.tvCompilePrecent = Utils.findOptionalViewAsType(source, R.id.textview_challenge_detail_compile_precent, "field 'tvCompilePrecent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskNoJoinAdapter.BaseTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the field is cleared, so a second call throws at the check
    // above.
    this.target = null;

    target.tvCompilePrecent = null;
  }
}
