/*
 * Binds the award activity's recycler view, completion-count text and that text's container by id
 * into the activity's fields, and unbind clears them again. The lookups use ButterKnife's required
 * variants, so a layout lacking any of these ids fails during construction. unbind may be called
 * once, and a second call throws IllegalStateException.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class ChallengeAwardActivity_ViewBinding implements Unbinder {
  public ChallengeAwardActivity target;

  @UiThread
  public ChallengeAwardActivity_ViewBinding(ChallengeAwardActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_challenge_award, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_challenge_complate_people, "field 'mTvPeople'", TextView.class);
    target.mLayoutPeople = Utils.findRequiredViewAsType(source, R.id.layout_challenge_complate_people, "field 'mLayoutPeople'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPeople = null;
    target.mLayoutPeople = null;
  }
}
