/*
 * Binds the three views of the history expand/collapse row into a ChallengeClickMoreHolder when
 * constructed, and clears them again on unbind. Each lookup is required, so the source tree must
 * contain all three ids. Unbind may run only once per binding.
 */
package co.evterix.challenge.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class ChallengeListAdapter$ChallengeClickMoreHolder_ViewBinding implements Unbinder {
  public ChallengeListAdapter.ChallengeClickMoreHolder target;

  @UiThread
  public ChallengeListAdapter$ChallengeClickMoreHolder_ViewBinding(
      ChallengeListAdapter.ChallengeClickMoreHolder target, View source) {
    this.target = target;

    target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_challenge_history, "field 'layout_history'", LinearLayout.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_challenge_history, "field 'tv_history'", TextView.class);
    target.iv_history = Utils.findRequiredViewAsType(source, R.id.iv_challenge_history_arrow, "field 'iv_history'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeListAdapter.ChallengeClickMoreHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_history = null;
    target.tv_history = null;
    target.iv_history = null;
  }
}
