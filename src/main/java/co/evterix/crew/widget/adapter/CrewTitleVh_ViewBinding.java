/*
 * Looks up the header's title text and its two control containers in the inflated layout and
 * stores them in CrewTitleVh. unbind nulls those fields and throws if it runs twice. No click
 * handlers are attached here, because CrewTitleVh sets them itself in bindTitle.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewTitleVh_ViewBinding implements Unbinder {
  public CrewTitleVh target;

  @UiThread
  public CrewTitleVh_ViewBinding(CrewTitleVh target, View source) {
    this.target = target;

    // Throws if a view is missing or is not of the requested class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", LinearLayout.class);
    target.rl_change = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rl_change'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewTitleVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_more = null;
    target.rl_change = null;
  }
}
