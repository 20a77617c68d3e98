/*
 * Wires EnergyTargetFragment to its layout. It finds the target text view, attaches click handlers
 * to the custom button and to the six preset layouts, and fills the views list from the same ids.
 * Clicks reach onCustomTargetClick or onTargetClick on the fragment. The clicked views are kept in
 * fields so unbind can detach their listeners before dropping the fragment's references. A missing
 * id throws during binding, with the quoted name in the error.
 */
package co.evterix.app.running.fragment.target;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class EnergyTargetFragment_ViewBinding implements Unbinder {
  public EnergyTargetFragment target;

  /**
   * Held only so that unbind can clear their click listeners.
   */
  public View viewBtnCustom;

  public View viewSelect1;

  public View viewSelect2;

  public View viewSelect3;

  public View viewSelect4;

  public View viewSelect5;

  public View viewSelect6;

  @UiThread
  public EnergyTargetFragment_ViewBinding(final EnergyTargetFragment target, View source) {
    this.target = target;

    View view;
    target.tv_running_target = Utils.findRequiredViewAsType(source, R.id.tv_running_target, "field 'tv_running_target'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_custom, "method 'onCustomTargetClick'");
    viewBtnCustom = view;
    // The debouncing listener ignores a click that arrives before the reset posted by a previous
    // click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomTargetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_running_select1, "method 'onTargetClick'");
    viewSelect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked layout; onTargetClick finds its index in views, and that index selects
        // the preset.
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_running_select2, "method 'onTargetClick'");
    viewSelect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_running_select3, "method 'onTargetClick'");
    viewSelect3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_running_select4, "method 'onTargetClick'");
    viewSelect4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_running_select5, "method 'onTargetClick'");
    viewSelect5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_running_select6, "method 'onTargetClick'");
    viewSelect6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    // The ids are in the same order as the values in createTargets, so the third entry pairs with
    // 350. Each lookup throws on a missing view, so the filter sees no null and the list keeps all
    // six.
    target.views = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.layout_running_select1, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select2, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select3, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select4, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select5, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select6, "field 'views'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyTargetFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_running_target = null;
    target.views = null;

    // Detaching the listeners stops clicks after unbind from reaching the fragment and drops their
    // references to it.
    viewBtnCustom.setOnClickListener(null);
    viewBtnCustom = null;
    viewSelect1.setOnClickListener(null);
    viewSelect1 = null;
    viewSelect2.setOnClickListener(null);
    viewSelect2 = null;
    viewSelect3.setOnClickListener(null);
    viewSelect3 = null;
    viewSelect4.setOnClickListener(null);
    viewSelect4 = null;
    viewSelect5.setOnClickListener(null);
    viewSelect5 = null;
    viewSelect6.setOnClickListener(null);
    viewSelect6 = null;
  }
}
