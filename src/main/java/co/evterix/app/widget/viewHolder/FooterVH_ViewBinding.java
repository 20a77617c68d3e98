/*
 * Implements the ButterKnife binding for FooterVH: the constructor looks up the three footer views
 * by id inside the source view and stores them on the target, and unbind clears them again.
 */
package co.evterix.app.widget.viewHolder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class FooterVH_ViewBinding implements Unbinder {
  public FooterVH target;

  @UiThread
  public FooterVH_ViewBinding(FooterVH target, View source) {
    this.target = target;

    // The required lookups fail rather than leave a field null when the id is missing from the
    // layout.
    target.view_refreshing_progress = Utils.findRequiredViewAsType(source, R.id.view_refreshing_progress, "field 'view_refreshing_progress'", ProgressBar.class);
    target.tv_refreshing = Utils.findRequiredViewAsType(source, R.id.tv_refreshing, "field 'tv_refreshing'", TextView.class);
    target.layout_footer_child = Utils.findRequiredView(source, R.id.layout_footer_child, "field 'layout_footer_child'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterVH target = this.target;
    // Unbind works once: the target reference is cleared first, so a second call throws instead of
    // quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_refreshing_progress = null;
    target.tv_refreshing = null;
    target.layout_footer_child = null;
  }
}
