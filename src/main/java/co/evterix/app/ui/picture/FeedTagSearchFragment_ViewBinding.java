/*
 * Connects FeedTagSearchFragment to its layout: the constructor looks up tabLayout and viewPager
 * in source and assigns them to the target's fields, and it fails when either view is absent or of
 * another type.
 */
package co.evterix.app.ui.picture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.PriradexTabLayout;

public class FeedTagSearchFragment_ViewBinding implements Unbinder {
  public FeedTagSearchFragment target;

  @UiThread
  public FeedTagSearchFragment_ViewBinding(FeedTagSearchFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PriradexTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagSearchFragment target = this.target;
    // The stored target is cleared here, so a second call to unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
