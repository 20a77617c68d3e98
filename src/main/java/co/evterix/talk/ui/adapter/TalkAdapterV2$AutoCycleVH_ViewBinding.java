/*
 * Wires the auto-cycle pager view into an AutoCycleVH holder. The constructor looks up the
 * required view in the inflated row and stores it on the holder, and unbind releases that
 * reference.
 */
package co.evterix.talk.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.AutoCycleViewPager;
import co.evterix.other.R;

public class TalkAdapterV2$AutoCycleVH_ViewBinding implements Unbinder {
  public TalkAdapterV2.AutoCycleVH target;

  @UiThread
  public TalkAdapterV2$AutoCycleVH_ViewBinding(TalkAdapterV2.AutoCycleVH target, View source) {
    this.target = target;

    target.mAutoCycleViewPager = Utils.findRequiredViewAsType(source, R.id.autoCycleViewPager, "field 'mAutoCycleViewPager'", AutoCycleViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkAdapterV2.AutoCycleVH target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoCycleViewPager = null;
  }
}
