/*
 * Wires a BetCurrentTaskVH to an inflated row by assigning its five view fields and routing
 * run-button clicks through a debouncing listener to onViewClicked. unbind nulls all five fields
 * and removes that listener. Every lookup throws on a missing or mistyped view, and a second
 * unbind throws because target is already cleared.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetCurrentTaskVH_ViewBinding implements Unbinder {
  public BetCurrentTaskVH target;

  public View runButtonView;

  @UiThread
  public BetCurrentTaskVH_ViewBinding(final BetCurrentTaskVH target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // One lookup serves both the btnRun field and the click wiring, so the error text names both.
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_run, "field 'btnRun' and method 'onViewClicked'");
    target.btnRun = Utils.castView(view, R.id.btn_run, "field 'btnRun'", TextView.class);
    // Held only so unbind can detach the listener from the button.
    runButtonView = view;
    // Rapid repeat taps are dropped; each accepted tap calls onViewClicked with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetCurrentTaskVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any second unbind fail the check above.
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnRun = null;
    target.pb = null;

    runButtonView.setOnClickListener(null);
    runButtonView = null;
  }
}
