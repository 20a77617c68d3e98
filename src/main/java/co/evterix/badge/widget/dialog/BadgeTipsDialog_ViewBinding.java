/*
 * Finds iv_badge_tips in source, stores it in the dialog and sends its clicks to onTipsClick.
 * unbind clears the field, the listener and the target, and throws on a repeat call.
 */
package co.evterix.badge.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class BadgeTipsDialog_ViewBinding implements Unbinder {
  public BadgeTipsDialog target;

  public View tipsView;

  @UiThread
  public BadgeTipsDialog_ViewBinding(final BadgeTipsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_badge_tips, "field 'iv_badge_tips' and method 'onTipsClick'");
    // One view serves as both the field and the click source, so a single lookup covers both.
    // castView throws if that view is not an ImageView.
    target.iv_badge_tips = Utils.castView(view, R.id.iv_badge_tips, "field 'iv_badge_tips'", ImageView.class);
    tipsView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so rapid taps
    // reach onTipsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_badge_tips = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    tipsView.setOnClickListener(null);
    tipsView = null;
  }
}
