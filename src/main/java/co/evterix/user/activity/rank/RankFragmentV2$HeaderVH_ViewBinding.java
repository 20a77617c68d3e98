/*
 * Connects HeaderVH's two tip labels to views found by id in the header's root view, and unbind
 * clears them.
 */
package co.evterix.user.activity.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class RankFragmentV2$HeaderVH_ViewBinding implements Unbinder {
  public RankFragmentV2.HeaderVH target;

  @UiThread
  public RankFragmentV2$HeaderVH_ViewBinding(RankFragmentV2.HeaderVH target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view is not a
    // TextView.
    target.tv_topview_tip = Utils.findRequiredViewAsType(source, R.id.tv_topview_tip, "field 'tv_topview_tip'", TextView.class);
    target.tv_myrank_tip = Utils.findRequiredViewAsType(source, R.id.tv_myrank_tip, "field 'tv_myrank_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragmentV2.HeaderVH target = this.target;
    // Throws on a second unbind because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topview_tip = null;
    target.tv_myrank_tip = null;
  }
}
