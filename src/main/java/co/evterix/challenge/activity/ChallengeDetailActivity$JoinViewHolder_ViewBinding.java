/*
 * Binds a join view holder's task list and page indicator to the views with matching ids inside
 * the given root, and clears both fields on unbind. Setting target to null before clearing the
 * fields makes unbind single-use, so a second call throws.
 */
package co.evterix.challenge.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;
import co.evterix.challenge.widget.CirclePageIndicator;

public class ChallengeDetailActivity$JoinViewHolder_ViewBinding implements Unbinder {
  public ChallengeDetailActivity.JoinViewHolder target;

  @UiThread
  public ChallengeDetailActivity$JoinViewHolder_ViewBinding(ChallengeDetailActivity.JoinViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view has another type, and the
    // error names the field.
    target.viewPager_detail_task = Utils.findRequiredViewAsType(source, R.id.viewpager_challenge_detail_tasks, "field 'viewPager_detail_task'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_challenge, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeDetailActivity.JoinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager_detail_task = null;
    target.indicator = null;
  }
}
