/*
 * Generated ButterKnife binding that looks up NavigateOverviewView's distance, time and climb text
 * views by id and assigns each to its field. unbind nulls all three and the stored target, so a
 * second call throws instead of silently clearing nothing.
 */
package co.evterix.app.running.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class NavigateOverviewView_ViewBinding implements Unbinder {
  public NavigateOverviewView target;

  @UiThread
  public NavigateOverviewView_ViewBinding(NavigateOverviewView target, View source) {
    this.target = target;

    target.tv_nav_distance = Utils.findRequiredViewAsType(source, R.id.tv_nav_distance, "field 'tv_nav_distance'", TextView.class);
    target.tv_nav_time = Utils.findRequiredViewAsType(source, R.id.tv_nav_time, "field 'tv_nav_time'", TextView.class);
    target.tv_nav_climb = Utils.findRequiredViewAsType(source, R.id.tv_nav_climb, "field 'tv_nav_climb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigateOverviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nav_distance = null;
    target.tv_nav_time = null;
    target.tv_nav_climb = null;
  }
}
