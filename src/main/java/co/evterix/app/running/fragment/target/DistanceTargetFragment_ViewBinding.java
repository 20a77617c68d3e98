/*
 * Wires DistanceTargetFragment to its layout. It finds the target text view, puts click handlers
 * on the custom button and on the six preset views, and builds the views list from the same six
 * ids. The handlers call onCustomTargetClick and onTargetClick. Each clicked view is also kept in
 * a field so unbind can remove its listener. Every lookup is required, so a missing id throws
 * during binding, with the quoted name in the message.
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

public class DistanceTargetFragment_ViewBinding implements Unbinder {
  public DistanceTargetFragment target;

  /**
   * These views are held only so that unbind can detach their click listeners.
   */
  public View viewBtnCustom;

  public View viewSelect1;

  public View viewSelect2;

  public View viewSelect3;

  public View viewSelect4;

  public View viewSelect5;

  public View viewSelect6;

  @UiThread
  public DistanceTargetFragment_ViewBinding(final DistanceTargetFragment target, View source) {
    this.target = target;

    View view;
    target.tv_running_target = Utils.findRequiredViewAsType(source, R.id.tv_running_target, "field 'tv_running_target'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_custom, "method 'onCustomTargetClick'");
    viewBtnCustom = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has run the reset
    // posted by an earlier click, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomTargetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_select1, "method 'onTargetClick'");
    viewSelect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which onTargetClick looks up in views to get the preset index.
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_select2, "method 'onTargetClick'");
    viewSelect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_select3, "method 'onTargetClick'");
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
    // The ids follow the same order as the presets in createTargets, so a view's index here is
    // also its preset's index. Each lookup throws on a missing view, so no null reaches the filter
    // and the list holds all six.
    target.views = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.tv_running_select1, "field 'views'"), 
        Utils.findRequiredView(source, R.id.tv_running_select2, "field 'views'"), 
        Utils.findRequiredView(source, R.id.tv_running_select3, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select4, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select5, "field 'views'"), 
        Utils.findRequiredView(source, R.id.layout_running_select6, "field 'views'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceTargetFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_running_target = null;
    target.views = null;

    // Removing the listeners drops the handlers' references to the fragment, so clicks after
    // unbind no longer call into it.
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
