/*
 * Wires TimeTargetFragment's views and click handlers to the inflated layout, in the form of
 * ButterKnife's generated binder. The constructor looks up each required view, which throws if an
 * id is absent. It stores the clickable views in fields and fills the fragment's tv_running_target
 * and views. unbind reverses this once: it nulls the fragment's fields and detaches every
 * listener, and a second call throws.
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

public class TimeTargetFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  public TimeTargetFragment target;

  /**
   * Each clickable view is kept so unbind can detach its listener without looking the view up
   * again.
   */
  public View viewBtnCustom;

  public View viewSelect1;

  public View viewSelect2;

  public View viewSelect3;

  public View viewSelect4;

  public View viewSelect5;

  public View viewSelect6;

  @UiThread
  public TimeTargetFragment_ViewBinding(final TimeTargetFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string names the member in the exception raised when the id is missing from the
    // layout or the view there is not a TextView.
    target.tv_running_target = Utils.findRequiredViewAsType(source, R.id.tv_running_target, "field 'tv_running_target'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_custom, "method 'onCustomTargetClick'");
    viewBtnCustom = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a rapid double tap runs onCustomTargetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomTargetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_select1, "method 'onTargetClick'");
    viewSelect1 = view;
    // All six options share onTargetClick and pass along the clicked view, which the fragment
    // turns into an index.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.tv_running_select4, "method 'onTargetClick'");
    viewSelect4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_select5, "method 'onTargetClick'");
    viewSelect5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_select6, "method 'onTargetClick'");
    viewSelect6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClick(p0);
      }
    });
    // findRequiredView throws rather than returning null, so the null filter removes nothing. The
    // list always holds six views in select1 to select6 order, the order that onTargetClick's
    // indexOf depends on.
    target.views = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.tv_running_select1, "field 'views'"),
        Utils.findRequiredView(source, R.id.tv_running_select2, "field 'views'"),
        Utils.findRequiredView(source, R.id.tv_running_select3, "field 'views'"),
        Utils.findRequiredView(source, R.id.tv_running_select4, "field 'views'"),
        Utils.findRequiredView(source, R.id.tv_running_select5, "field 'views'"),
        Utils.findRequiredView(source, R.id.tv_running_select6, "field 'views'")
      );
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTargetFragment target = this.target;
    // Clearing target before anything else makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_running_target = null;
    target.views = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable after unbind.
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
