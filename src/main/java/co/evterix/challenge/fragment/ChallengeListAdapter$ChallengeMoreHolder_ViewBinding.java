/*
 * Binds the footer row's progress bar and label into a ChallengeMoreHolder, and clears both on
 * unbind. Both ids must be present in the source tree.
 */
package co.evterix.challenge.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class ChallengeListAdapter$ChallengeMoreHolder_ViewBinding implements Unbinder {
  public ChallengeListAdapter.ChallengeMoreHolder target;

  @UiThread
  public ChallengeListAdapter$ChallengeMoreHolder_ViewBinding(
      ChallengeListAdapter.ChallengeMoreHolder target, View source) {
    this.target = target;

    target.progressBar_more = Utils.findRequiredViewAsType(source, R.id.progressbar_challenge_more, "field 'progressBar_more'", ProgressBar.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_challenge_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeListAdapter.ChallengeMoreHolder target = this.target;
    // Nulling target before clearing the fields makes any later unbind fail here rather than touch
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar_more = null;
    target.tv_more = null;
  }
}
