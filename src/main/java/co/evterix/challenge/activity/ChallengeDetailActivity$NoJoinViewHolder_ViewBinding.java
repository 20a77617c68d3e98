/*
 * Binds a not-joined view holder's task RecyclerView to the view with the matching id inside the
 * given root, and clears that field again on unbind.
 */
package co.evterix.challenge.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class ChallengeDetailActivity$NoJoinViewHolder_ViewBinding implements Unbinder {
  public ChallengeDetailActivity.NoJoinViewHolder target;

  @UiThread
  public ChallengeDetailActivity$NoJoinViewHolder_ViewBinding(
      ChallengeDetailActivity.NoJoinViewHolder target, View source) {
    this.target = target;

    target.mRecyclerViewTasks = Utils.findRequiredViewAsType(source, R.id.recyclerview_challenge_detail_tasks, "field 'mRecyclerViewTasks'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeDetailActivity.NoJoinViewHolder target = this.target;
    // Because target is set to null before the field is cleared, unbind works once and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewTasks = null;
  }
}
